package app.events;

/** Posted when the saved videos changed (a result was written or removed): the video album reloads. */
public class ResultEvent {
}
