// Stand-in for the Eclipse workbench's org.eclipse.ui.part.PluginTransfer: an SWT transfer type carrying PluginTransferData.
package org.eclipse.ui.part;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Carries plug-in drag-and-drop payloads as bytes under one registered type and decodes them back
 * into PluginTransferData; a payload that cannot be written or read yields nothing or null.
 */
public class PluginTransfer extends ByteArrayTransfer {

	private static final String TYPE_NAME = "pluggable-transfer-format"; //$NON-NLS-1$

	private static final int TYPE_ID = registerType(TYPE_NAME);

	private static final PluginTransfer INSTANCE = new PluginTransfer();

	private PluginTransfer() {
	}

	public static PluginTransfer getInstance() {
		return INSTANCE;
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	/** Writes the extension id and the data bytes: UTF id, byte count, bytes. */
	@Override
	protected void javaToNative(Object object, TransferData transferData) {
		PluginTransferData data = (PluginTransferData) object;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeUTF(data.getExtensionId());
			out.writeInt(data.getData().length);
			out.write(data.getData());
		} catch (IOException e) {
			return;
		}
		super.javaToNative(bytes.toByteArray(), transferData);
	}

	@Override
	protected Object nativeToJava(TransferData transferData) {
		byte[] bytes = (byte[]) super.nativeToJava(transferData);
		if (bytes == null) {
			return null;
		}
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
			String extensionId = in.readUTF();
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			return new PluginTransferData(extensionId, data);
		} catch (IOException e) {
			return null;
		}
	}
}
