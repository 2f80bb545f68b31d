// Stand-in for the rdblib plug-in: the registry of the connections and their open JDBC connections.
package com.ibm.etools.rdblib;

import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.XMLResource;

public class RDBConnectionAPI {
	private static RDBConnectionAPI instance;

	/** The open JDBC connection of each live connection. */
	private final Map live = new LinkedHashMap();

	public static synchronized RDBConnectionAPI getInstance() {
		if (instance == null)
			instance = new RDBConnectionAPI();
		return instance;
	}

	/**
	 * Opens the JDBC connection of a connection and registers it. The driver class (the
	 * connection's driver, else its JDBC driver's) is loaded from the class location when one is
	 * given, else from the class path.
	 */
	public Connection openConnection(RDBConnection connection) throws Exception {
		String className = connection.hasDriver() ? connection.getDriver() : connection.getJdbcDriver() == null ? null : connection.getJdbcDriver().getDriverClassName();
		if (className == null)
			throw new SQLException("No JDBC driver class is given."); //$NON-NLS-1$
		ClassLoader loader = getClass().getClassLoader();
		if (connection.hasClassLocation() && connection.getClassLocation().trim().length() > 0) {
			String[] paths = connection.getClassLocation().trim().split(File.pathSeparator);
			URL[] urls = new URL[paths.length];
			for (int i = 0; i < paths.length; i++)
				urls[i] = new File(paths[i].trim()).toURI().toURL();
			loader = new URLClassLoader(urls, loader);
		}
		Driver driver = (Driver) Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
		Properties info = new Properties();
		if (connection.getUserid() != null)
			info.setProperty("user", connection.getUserid()); //$NON-NLS-1$
		if (connection.getPassword() != null)
			info.setProperty("password", connection.getPassword()); //$NON-NLS-1$
		Connection jdbcConnection = driver.connect(connection.getUrl(), info);
		if (jdbcConnection == null)
			throw new SQLException("The driver " + className + " does not accept the URL " + connection.getUrl()); //$NON-NLS-1$ //$NON-NLS-2$
		addConnection(connection, jdbcConnection);
		return jdbcConnection;
	}

	/** Registers the open JDBC connection of a connection, which is then live; an older one is closed. */
	public synchronized void addConnection(RDBConnection connection, Connection jdbcConnection) throws SQLException {
		Connection old = (Connection) live.put(connection, jdbcConnection);
		connection.setLive(true);
		if (old != null && old != jdbcConnection)
			old.close();
	}

	/** The open JDBC connection, or null when the connection is not live. */
	public synchronized Connection getSQLConnection(RDBConnection connection) {
		return (Connection) live.get(connection);
	}

	/** The connections of the DB Servers view, then any other live one. */
	public synchronized RDBConnection[] getConnections() {
		List all = new ArrayList();
		for (Iterator i = RSCCatalogRoot.instance().getElements().iterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof RDBConnection)
				all.add(o);
		}
		for (Iterator i = live.keySet().iterator(); i.hasNext();) {
			Object o = i.next();
			if (!all.contains(o))
				all.add(o);
		}
		return (RDBConnection[]) all.toArray(new RDBConnection[all.size()]);
	}

	public synchronized void closeConnection(RDBConnection connection) throws SQLException {
		Connection jdbcConnection = (Connection) live.remove(connection);
		connection.setLive(false);
		if (jdbcConnection != null)
			jdbcConnection.close();
	}

	/** Closes every open connection; the first failure is thrown after all were tried. */
	public synchronized void closeAllConnections() throws SQLException {
		SQLException failure = null;
		for (Iterator i = new ArrayList(live.keySet()).iterator(); i.hasNext();) {
			try {
				closeConnection((RDBConnection) i.next());
			} catch (SQLException e) {
				if (failure == null)
					failure = e;
			}
		}
		if (failure != null)
			throw failure;
	}

	/** Closes the connection and takes it out of the DB Servers view. */
	public synchronized void removeConnection(RDBConnection connection) throws SQLException {
		RSCCatalogRoot.instance().getElements().remove(connection);
		closeConnection(connection);
	}

	/**
	 * Saves the database document and its connections. A connection without a document gets
	 * "<database folder>/<connection name>.conxmi"; one there already is replaced under the same
	 * id, so other databases' references to it still resolve.
	 */
	public boolean saveDatabaseConnections(RDBDatabase database) throws IOException {
		ResourceSet set = SQLModelPlugin.getResourceSet();
		URI folder = database.eResource().getURI().trimSegments(1);
		for (Iterator i = new ArrayList(database.getConnection()).iterator(); i.hasNext();) {
			RDBConnection connection = (RDBConnection) i.next();
			Resource resource = connection.eResource();
			if (resource == null) {
				URI uri = folder.appendSegment(connection.getName() + ".conxmi"); //$NON-NLS-1$
				resource = ReferencedXMIResourceImpl.getFile(uri).exists() ? set.getResource(uri, true) : set.getResource(uri, false);
				if (resource == null)
					resource = set.createResource(uri);
				String id = resource.getContents().isEmpty() ? null : ((XMLResource) resource).getID((EObject) resource.getContents().get(0));
				resource.getContents().clear();
				resource.getContents().add(connection);
				if (id != null)
					((XMLResource) resource).setID(connection, id);
			}
			RDBPlugin.save(resource);
		}
		RDBPlugin.save(database.eResource());
		return true;
	}
}
