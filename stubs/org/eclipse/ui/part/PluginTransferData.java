// Stand-in for the Eclipse workbench's org.eclipse.ui.part.PluginTransferData: the payload of a plug-in drag and drop.
package org.eclipse.ui.part;

public class PluginTransferData {

	private final String extensionId;

	private final byte[] data;

	public PluginTransferData(String extensionId, byte[] data) {
		this.extensionId = extensionId;
		this.data = data;
	}

	public String getExtensionId() {
		return extensionId;
	}

	public byte[] getData() {
		return data;
	}
}
