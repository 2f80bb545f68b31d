// Stand-in for the core.ui plug-in: runs a SELECT on the live connection of its database and shows the rows in the output view.
package com.ibm.etools.rsc.core.ui.query.execute;

import com.ibm.etools.outputview.OutputView;
import com.ibm.etools.rdblib.RDBConnectionAPI;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.sqlquery.SQLSelectStatement;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.ui.PlatformUI;

public class QueryOutputHelper {
	private final SQLSelectStatement statement;
	private final RDBDatabase database;
	private String objectName = ""; //$NON-NLS-1$

	public QueryOutputHelper(SQLSelectStatement statement, RDBDatabase database) {
		this.statement = statement;
		this.database = database;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	/** Shows the rows, or the reason there are none, in the output view under the object name. */
	public void runQuery() {
		OutputView view;
		try {
			view = (OutputView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(OutputView.ID);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		String sql = statement.getSQL();
		Connection connection = null;
		for (Iterator i = database.getConnection().iterator(); i.hasNext() && connection == null;)
			connection = RDBConnectionAPI.getInstance().getSQLConnection((RDBConnection) i.next());
		if (connection == null) {
			view.showMessage(objectName + ": the database is not connected."); //$NON-NLS-1$
			return;
		}
		try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			ResultSetMetaData md = rs.getMetaData();
			String[] columns = new String[md.getColumnCount()];
			for (int c = 0; c < columns.length; c++)
				columns[c] = md.getColumnLabel(c + 1);
			List<String[]> rows = new ArrayList<>();
			while (rs.next()) {
				String[] row = new String[columns.length];
				for (int c = 0; c < columns.length; c++)
					row[c] = rs.getString(c + 1) == null ? "NULL" : rs.getString(c + 1); //$NON-NLS-1$
				rows.add(row);
			}
			view.showResult(objectName + ": " + sql + " (" + rows.size() + " rows)", columns, rows); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} catch (Exception e) {
			view.showMessage(objectName + ": " + sql + "\n" + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
