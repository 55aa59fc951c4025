/*
 * Bundles the fixed details of one download. All fields are final and set once in the constructor,
 * and the ebook flag tells which of the id fields apply.
 */
package cc.seltavik.com.chefchili.dto;

/**
 * A file to download with the system download manager: an image package (packageNumber) or an
 * ebook update (ebookId, updateToVersion, ebook=true).
 */
public class DownloadItem {

    private final int packageNumber;
    private final String url;
    private final String fileName;
    private final String title;
    private final String updateToVersion;
    private final int ebookId;
    private final boolean ebook;

    /**
     * packageNumber and ebookId are both ints, first and sixth in the list, so a call that swaps
     * them still compiles but records the wrong ids.
     */
    public DownloadItem(int packageNumber, String url, String fileName, String title, String updateToVersion,
                        int ebookId, boolean ebook) {
        this.packageNumber = packageNumber;
        this.url = url;
        this.fileName = fileName;
        this.title = title;
        this.updateToVersion = updateToVersion;
        this.ebookId = ebookId;
        this.ebook = ebook;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateToVersion() {
        return updateToVersion;
    }

    public int getEbookId() {
        return ebookId;
    }

    public boolean isEbook() {
        return ebook;
    }
}
