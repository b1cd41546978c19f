/*
 * Defers one call of the listener's handleSticker for a single sticker, always with mode 1.
 */
package app.sticker;

public final class StickerRunner implements Runnable {
		public final StickerViewListener listener;
		public final Sticker sticker;
		public final int mode;
		
		public StickerRunner(StickerViewListener listener, Sticker sticker) {
			this.listener = listener;
			this.sticker = sticker;
			this.mode = 1;
		}
		
		@Override
		public final void run() {
			listener.handleSticker(sticker, mode);
		}
	}
