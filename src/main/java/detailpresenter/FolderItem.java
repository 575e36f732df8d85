package detailpresenter;

/**
 * Folder name as shown, the server folder it stands for, and whether it is the open folder.
 */
public final class FolderItem {

	public final String name;
	public final boolean selected;
	public final String folder;

	public FolderItem(String name, boolean selected) {
		super();
		this.name = name;
		this.selected = selected;
		this.folder = name;
	}

	public FolderItem(String name, boolean selected, String folder) {
		this.name = name;
		this.selected = selected;
		this.folder = folder;
	}
}
