// Stand-in for the core.ui plug-in: the page of the connection wizard, asking for what a connection holds.
package com.ibm.etools.rsc.core.ui.wizards;

import com.ibm.etools.rdbschema.JDBCDriver;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rdbschema.impl.SQLPrimitivesImpl;

import java.util.List;

import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewConnectionWizardPage extends WizardPage {
	private final RDBConnection existing;
	private final List vendorTypes = RDBSchemaFactoryImpl.getPrimitiveDomains();
	private Text name, database, userid, password, driverClass, classLocation, url;
	private Combo vendor, driver;
	private String urlPrefix;

	NewConnectionWizardPage(RDBConnection existing) {
		super("com.ibm.etools.rsc.core.ui.wizards.NewConnectionWizardPage"); //$NON-NLS-1$
		this.existing = existing;
		setTitle("Database Connection"); //$NON-NLS-1$
		setDescription("Give the connection a name and say how to reach the database."); //$NON-NLS-1$
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		name = text(composite, "Connection name:", SWT.BORDER); //$NON-NLS-1$
		database = text(composite, "Database:", SWT.BORDER); //$NON-NLS-1$
		userid = text(composite, "User ID:", SWT.BORDER); //$NON-NLS-1$
		password = text(composite, "Password:", SWT.BORDER | SWT.PASSWORD); //$NON-NLS-1$
		vendor = combo(composite, "Database vendor type:"); //$NON-NLS-1$
		driver = combo(composite, "JDBC driver:"); //$NON-NLS-1$
		driverClass = text(composite, "JDBC driver class:", SWT.BORDER); //$NON-NLS-1$
		classLocation = text(composite, "Class location:", SWT.BORDER); //$NON-NLS-1$
		url = text(composite, "Connection URL:", SWT.BORDER); //$NON-NLS-1$
		for (int i = 0; i < vendorTypes.size(); i++)
			vendor.add(SQLPrimitivesImpl.getRenderedDomainName((EEnumLiteral) vendorTypes.get(i)));
		vendor.addListener(SWT.Selection, e -> vendorChanged());
		driver.addListener(SWT.Selection, e -> driverChanged());
		vendor.select(0);
		if (existing != null)
			prime();
		else
			vendorChanged();
		Text[] texts = { name, database, driverClass, url };
		for (int i = 0; i < texts.length; i++)
			texts[i].addListener(SWT.Modify, e -> setPageComplete(isComplete()));
		setPageComplete(isComplete());
		setControl(composite);
	}

	private Text text(Composite parent, String label, int style) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, style);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return text;
	}

	private Combo combo(Composite parent, String label) {
		new Label(parent, SWT.NONE).setText(label);
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return combo;
	}

	private SQLVendor selectedVendor() {
		return RDBSchemaFactoryImpl.getVendorFor((EEnumLiteral) vendorTypes.get(vendor.getSelectionIndex()));
	}

	private JDBCDriver selectedDriver() {
		int index = driver.getSelectionIndex();
		return index < 0 ? null : (JDBCDriver) selectedVendor().getJdbcDriver().get(index);
	}

	private void vendorChanged() {
		driver.removeAll();
		List drivers = selectedVendor().getJdbcDriver();
		for (int i = 0; i < drivers.size(); i++)
			driver.add(((JDBCDriver) drivers.get(i)).getName());
		if (!drivers.isEmpty()) {
			driver.select(0);
			driverChanged();
		}
	}

	/** The driver's class, and its URL prefix in place of an URL not typed yet. */
	private void driverChanged() {
		JDBCDriver selected = selectedDriver();
		driverClass.setText(selected.getDriverClassName());
		if (url.getText().length() == 0 || url.getText().equals(urlPrefix))
			url.setText(selected.getUrlPrefix());
		urlPrefix = selected.getUrlPrefix();
	}

	private void prime() {
		name.setText(value(existing.getName()));
		database.setText(value(existing.getDbName()));
		userid.setText(value(existing.getUserid()));
		password.setText(value(existing.getPassword()));
		JDBCDriver jdbcDriver = existing.getJdbcDriver();
		if (jdbcDriver != null && jdbcDriver.getVendor() != null) {
			vendor.select(vendorTypes.indexOf(literalOf(jdbcDriver.getVendor())));
			vendorChanged();
			driver.select(jdbcDriver.getVendor().getJdbcDriver().indexOf(jdbcDriver));
		} else {
			vendorChanged();
		}
		driverClass.setText(value(existing.getDriver()));
		classLocation.setText(value(existing.getClassLocation()));
		url.setText(value(existing.getUrl()));
	}

	private Object literalOf(SQLVendor vendorObject) {
		for (int i = 0; i < vendorTypes.size(); i++)
			if (((EEnumLiteral) vendorTypes.get(i)).getValue() == vendorObject.getDomainType().getValue())
				return vendorTypes.get(i);
		return null;
	}

	private static String value(String text) {
		return text == null ? "" : text; //$NON-NLS-1$
	}

	private boolean isComplete() {
		return name.getText().trim().length() > 0 && database.getText().trim().length() > 0 && driverClass.getText().trim().length() > 0
				&& url.getText().trim().length() > 0;
	}

	/** Puts the page's values into the connection. */
	void fill(RDBConnection connection) {
		connection.setName(name.getText().trim());
		connection.setDbName(database.getText().trim());
		connection.setUserid(userid.getText().length() == 0 ? null : userid.getText());
		connection.setPassword(password.getText().length() == 0 ? null : password.getText());
		connection.setJdbcDriver(selectedDriver());
		connection.setDriver(driverClass.getText().trim());
		connection.setOtherDriver(connection.getDriver());
		connection.setClassLocation(classLocation.getText().trim().length() == 0 ? null : classLocation.getText().trim());
		connection.setUrl(url.getText().trim());
	}
}
