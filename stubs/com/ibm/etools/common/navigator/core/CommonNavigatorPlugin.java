// Stand-in for the product's common navigator plug-in: its database connections, read from connections.txt beside this class.
package com.ibm.etools.common.navigator.core;

import com.ibm.etools.common.navigator.extensionpoints.IDatabaseConnectionResolver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Gives the database connection resolver. Connections added through its dialog are kept in memory.
 */
public class CommonNavigatorPlugin {

	private static Resolver resolver;

	public static synchronized IDatabaseConnectionResolver getDatabaseConnectionResolver() {
		if (resolver == null)
			resolver = new Resolver();
		return resolver;
	}

	private static class Resolver implements IDatabaseConnectionResolver {

		private final List<String> connections = new ArrayList<String>();
		private final List<String> databases = new ArrayList<String>();
		private final List<String> users = new ArrayList<String>();

		Resolver() {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					CommonNavigatorPlugin.class.getResourceAsStream("connections.txt"), StandardCharsets.UTF_8))) { //$NON-NLS-1$
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith("#")) //$NON-NLS-1$
						continue;
					String[] words = line.split("\\s+"); //$NON-NLS-1$
					add(words[0], words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		private void add(String connection, String database, String user) {
			connections.add(connection);
			databases.add(database);
			users.add(user);
		}

		public List<String> getAllConnectionNames() {
			return new ArrayList<String>(connections);
		}

		public List<String> getAllDatabaseNames() {
			return new ArrayList<String>(databases);
		}

		public List<String> getAllUserNames() {
			return new ArrayList<String>(users);
		}

		public void invokeDBConnectionWizard() {
			new NewConnectionDialog(Display.getDefault().getActiveShell()).open();
		}

		/**
		 * Asks for the connection, database and user names; OK adds the connection when it has a name.
		 */
		private class NewConnectionDialog extends Dialog {

			private Text connection;
			private Text database;
			private Text user;

			NewConnectionDialog(Shell parent) {
				super(parent);
			}

			@Override
			protected void configureShell(Shell shell) {
				super.configureShell(shell);
				shell.setText("New Database Connection"); //$NON-NLS-1$
			}

			@Override
			protected Control createDialogArea(Composite parent) {
				Composite area = (Composite) super.createDialogArea(parent);
				area.setLayout(new GridLayout(2, false));
				connection = createField(area, "Connection name:"); //$NON-NLS-1$
				database = createField(area, "Database:"); //$NON-NLS-1$
				user = createField(area, "User:"); //$NON-NLS-1$
				return area;
			}

			private Text createField(Composite parent, String label) {
				new Label(parent, SWT.NONE).setText(label);
				Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
				GridData data = new GridData(GridData.FILL_HORIZONTAL);
				data.widthHint = 250;
				text.setLayoutData(data);
				return text;
			}

			@Override
			protected void okPressed() {
				if (!connection.getText().trim().isEmpty())
					add(connection.getText().trim(), database.getText().trim(), user.getText().trim());
				super.okPressed();
			}
		}
	}
}
