/*
 * Plain data holder for one video entry: an id, a title, a seek time and a priority, read and
 * written through getters and setters.
 */
package sapna.choudhary.ke.gane.model;

public class YbVideo {
    private String id;
    private String title;
    private int seekTime;
    private int priority;

    /**
     * Reads the field id, so field-based Gson mapping uses the key id, not videoId.
     */
    public String getVideoId() {
        return id;
    }

    public void setVideoId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(int seekTime) {
        this.seekTime = seekTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
