package app.events;

/** Posted when storage permission was granted from the settings: the albums load their files. */
public class StoragePermissionEvent {
}
