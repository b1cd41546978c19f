package transfer;

/**
 * The receiver of the transfer server's start, stop and error reports (set in the tracker config).
 */
public interface TransferCallback {
}
