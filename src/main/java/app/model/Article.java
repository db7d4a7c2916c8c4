/*
 * Plain data holder for an article's title, subject, description, image and video URLs, category
 * and content, all strings, read and written through getters and setters.
 */
package app.model;

public class Article {
    private String title;
    private String subject;
    private String description;
    private String imageUrl;
    private String videoUrl;
    private String category;
    private String content;

    /**
     * Starts every field as an empty string, so getters return "" rather than null until a setter
     * stores something else.
     */
    public Article() {
        this.title = "";
        this.subject = "";
        this.description = "";
        this.imageUrl = "";
        this.videoUrl = "";
        this.category = "";
        this.content = "";
    }


    /**
     * All seven parameters are strings, so a swapped argument compiles without error; the order is
     * title, subject, description, image URL, video URL, category, content.
     */
    public Article(String title, String subject, String description, String imageUrl, String videoUrl, String category, String content) {
        this.title = title;
        this.subject = subject;
        this.description = description;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.category = category;
        this.content = content;
    }



    public String getContent() {
        return content;
    }

    public void setIndex(int i) {
    }

    /**
     * Setters store the given value as is, including null.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
