package ralrito;

/**
 * Folder name as shown, and whether it is the open folder.
 */
public final class FolderItem {

	public final String name;
	public final boolean selected;

	public FolderItem(String name, boolean selected) {
		super();
		this.name = name;
		this.selected = selected;
	}
}
