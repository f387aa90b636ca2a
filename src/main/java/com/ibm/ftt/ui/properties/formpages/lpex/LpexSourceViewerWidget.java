/*
 * Wraps an LPEX source viewer in a bordered composite sized from a line and column count, with its
 * status, message, command and prefix areas switched off and the Escape key bound to an action
 * that closes the shell only when that shell has a parent. Each wrapper is recorded in a static
 * map keyed by its text window, so getLpexWidget can turn an SWT event's widget back into its
 * wrapper. The entry is removed when the view is disposed. The display settings are applied once
 * at creation and again on every profile update.
 */
package com.ibm.ftt.ui.properties.formpages.lpex;

import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.LpexSourceViewerConfiguration;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentListener;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexKeyListener;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewAdapter;

import java.util.HashMap;

import org.eclipse.jface.text.Document;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LpexSourceViewerWidget {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	protected LpexSourceViewer _viewer  = null;
	/**
	 * Static, so it is shared by every wrapper in the program; entries are added when a viewer is
	 * created and removed only by the view's disposed event.
	 */
	protected static HashMap<Object, LpexSourceViewerWidget> _widgetMap = new HashMap<Object, LpexSourceViewerWidget>();
	/**
	 * These defaults of 5 lines and 60 columns apply when a constructor without sizes is used;
	 * they only feed the size hints.
	 */
	protected int _numLines = 5;
	protected int _numColumns = 60;
	/**
	 * When true, the parser's error messages and error styling are turned off, but only if the
	 * parser is an LpexCommonParser.
	 */
	private boolean _disableSyntaxChecking = true;
	/**
	 * A hidden text control inside the view window that Ctrl+Tab traverses from to leave the
	 * editor forward.
	 */
	private Text tabHelper = null;
	
	public LpexSourceViewerWidget(Composite parent, String parser) {
		this(parent, parser, true);
	}
	
	public LpexSourceViewerWidget(Composite parent, String parser, boolean disableSyntaxChecking) {
		_disableSyntaxChecking = disableSyntaxChecking;
		
		_viewer = createLpexSourceViewer(parent, parser);
	}
	
	public LpexSourceViewerWidget(Composite parent, String parser, int lines, int columns){
		this(parent, parser, lines, columns, true);
	}
	
	public LpexSourceViewerWidget(Composite parent, String parser, int lines, int columns, boolean disableSyntaxChecking) {
		// Asserts run only with assertions enabled; otherwise zero or negative values reach the
		// size hints unchecked.
		assert(lines > 0);
		assert(columns > 0);

		_disableSyntaxChecking = disableSyntaxChecking;
		_numLines = lines;
		_numColumns = columns;
		
		_viewer = createLpexSourceViewer(parent, parser);
	}

	private LpexSourceViewer createLpexSourceViewer(Composite parent, String parser) {
		Composite comp = new Composite(parent, SWT.BORDER);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		comp.setLayout(layout);
		comp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		final LpexSourceViewer viewer = new LpexSourceViewer(comp, null, null, SWT.BORDER);
		
		LpexView view = viewer.getFirstLpexView();

		// Applies the display settings and Escape action now; the listener added below reapplies
		// them after each profile update.
		refreshView(view);
		
		viewer.configure(new LpexSourceViewerConfiguration());
		viewer.setDocument(new Document());
		// The parser name is only recorded here; the updateProfile command further down applies
		// it.
		view.doDefaultCommand("set updateProfile.parser " + parser); //$NON-NLS1$
		GridData data = new GridData(GridData.FILL_BOTH);
		// The hint adds one extra row plus 3 pixels of slack.
		data.heightHint = view.queryInt("rowHeight") * (_numLines + 1) + 3; //$NON-NLS1$
		// The pixel position of column 2 is taken as the width of one character.
		data.widthHint = view.queryInt("pixelPosition", new LpexDocumentLocation(1,2)) * _numColumns; //$NON-NLS1$
		// With a row height of 16 and 5 lines the height hint is 16*6+3 = 99 pixels; with column 2
		// at pixel 8 and 60 columns the width hint is 480.
		viewer.getControl().setLayoutData(data);
		// Keyed by the text window because that is the widget that listeners added through
		// addListener receive as event.widget.
		_widgetMap.put(viewer.getActiveLpexWindow().textWindow(), this);
		view.addLpexViewListener(new LpexViewAdapter(){
			public void updateProfile(LpexView lpexView) {
				refreshView(lpexView);
			}
			public void disposed(LpexView lpexView) {
				_widgetMap.remove(lpexView.window().textWindow());
			}
		});
		// Running updateProfile loads the parser and fires the listener above, so refreshView runs
		// again.
		view.doDefaultCommand("updateProfile"); //$NON-NLS1$
		
		// The parser is read only after updateProfile, when the one named above is in place.
		if (_disableSyntaxChecking && view.parser() instanceof LpexCommonParser) {
			((LpexCommonParser)view.parser()).setProperty ("view.errorMessages", "off");  //$NON-NLS1$ //$NON-NLS2$ 
			((LpexCommonParser)view.parser()).setProperty ("view.useErrorStyle", "off");  //$NON-NLS1$ //$NON-NLS2$ 
		}
		viewer.getActiveLpexWindow().commandLine().setVisible(false);
		viewer.getActiveLpexWindow().layout(true);
		
		// Ctrl+Tab moves focus out forward, Shift+Tab moves focus out backward
		view.addLpexKeyListener(new LpexKeyListener(){
			public void keyPressed(Event event) {
				// Only Tab with Shift or Ctrl leaves the editor; a plain Tab stays with it. With
				// both modifiers held, Ctrl wins and focus moves forward.
				if (event.keyCode == SWT.TAB && ((event.stateMask & SWT.SHIFT) !=0 || (event.stateMask & SWT.CTRL) != 0) && event.widget instanceof Control) {
					if((event.stateMask & SWT.CTRL) != 0)
						tabHelper.traverse(SWT.TRAVERSE_TAB_NEXT);
					else
						view.window().getParent().traverse(SWT.TRAVERSE_TAB_PREVIOUS);
					// Stops the editor from also handling the key.
					event.doit= false;
				}
			}	
		});
		tabHelper = new Text(view.window(),SWT.NONE);
		return viewer;
	}
	
	private static void refreshView(LpexView view){
		view.doDefaultCommand("set statusLine off"); //$NON-NLS1$
		view.doDefaultCommand("set messageLine off"); //$NON-NLS1$
		view.doDefaultCommand("set commandLine off"); //$NON-NLS1$
		view.doDefaultCommand("set prefixArea off"); //$NON-NLS1$
		
		LpexAction action = view.action("nullEsc"); //$NON-NLS1$
		
		// The action is defined once per view; later refreshes reuse it, while the escape binding
		// below is reset every time.
		if (action == null) {
			// install an action for the escape key
			view.defineAction("nullEsc", new LpexAction() { //$NON-NLS1$
				public boolean available(LpexView lpexView) {
					return true;
				}

				public void doAction(LpexView lpexView) {
					// If the viewer is hosted in a dialog, then close the dialog
					Shell shell = lpexView.window().getShell();
					Composite parent = shell.getParent();
					// A shell with a parent, such as a dialog, is closed; a top-level shell stays
					// open.
					if (parent != null) {
						shell.close();
					}
				}
			});
		}
		view.doDefaultCommand("set keyAction.escape nullEsc"); //$NON-NLS1$
		view.doDefaultCommand("screenShow view"); //$NON-NLS1$
	}
	
	public void setText(String text)
	{
		LpexView view = _viewer.getActiveLpexView();
		if (view!=null) {
			view.doDefaultCommand(new LpexDocumentLocation(1,1), "delete "+ view.elements()); //$NON-NLS1$
			view.doDefaultCommand("insert"); //$NON-NLS1$
			view.doDefaultCommand("insertText " + text); //$NON-NLS1$
			view.doDefaultCommand("parse"); //$NON-NLS1$
		}
	}
	
	public String getText()
	{
		LpexView view = _viewer.getActiveLpexView();
		if (view!=null) {
			return view.text();
		}
		// Null means there is no active view, so callers must expect it.
		return null;
	}

	public void addListener(int eventType, Listener listener)
	{
		_viewer.getActiveLpexWindow().textWindow().addListener(eventType, listener);
	}
	
	public void addLpexDocumentListener(LpexDocumentListener listener){
		LpexView view = _viewer.getActiveLpexView();
		if (view!=null) {
			view.addLpexDocumentListener(listener);
		}
	}
	
	/**
	 * Returns the LpexSourceViewerWidget associated with the event.widget value,
	 * or null if the event is invalid.
	 * @param eventWidget - the event widget for an Event generated by the Lpex viewer, @see LpexSourceViewer
	 * @return null if eventWidget is invalid
	 */
	public static LpexSourceViewerWidget getLpexWidget(Object eventWidget){
		// Yields null for any object not in the map, including text windows whose views were
		// already disposed.
		return _widgetMap.get(eventWidget);
	}
	
	public boolean isViewInWidget(LpexView view) {
		// Identity comparison with the active view; a null view is never matched.
		if(view != null && view ==_viewer.getActiveLpexView()) return true;
		else return false;
	}

	public LpexSourceViewer getViewer(){
		return _viewer;
	}
	
}
