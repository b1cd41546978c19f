package lifecycle;

// Marks the recording service that hosts the recorder controllers (they cast it to
// MediaProjectionService).
public interface Lifecycle {
}
