package com.ibm.etools.rsc;

import com.ibm.etools.logging.util.AbstractMessageLogger;
import com.ibm.etools.logging.util.IPluginHelper;
import com.ibm.etools.logging.util.MsgLogger;
import com.ibm.etools.logging.util.PluginHelperImpl;
import com.ibm.etools.rdblib.RDBConnectionAPI;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.ui.filters.DataPreferenceHelper;
import com.ibm.etools.rsc.ui.util.ConnectionUIInfo;

import java.util.Hashtable;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Main plugin class for the RSC plugin.
 */
public class RSCPlugin extends RSCCoreUIPlugin implements IPluginHelper
{
    public static final String copyright = "(c) Copyright Examplesoft 2000, 2001, 2002.";
	private static RSCPlugin inst = null;
	private static ConnectionUIInfo connectionInfo;
	private static MsgLogger	myMsgLogger;  //used for tracing.
	private static DataPreferenceHelper dataPreferenceHelper;
    
	/**
	 * Constructor for RSCPlugin.
	 */
	public RSCPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// Only the first instance constructed becomes the shared one that the static getters
		// return.
		if ( inst == null)
			inst = this;
		// The logger must exist before the write below; getMsgLogger creates it once and caches it
		// in a static field.
		myMsgLogger = getMsgLogger();
		myMsgLogger.write(AbstractMessageLogger.INFORMATION, new BuildInfo());
		
	}

	/**
	 * Returns the shared instance.
	 */
	public static RSCPlugin getRSCPlugin() {
	  	return inst;
	}


	/*(non-Javadoc)
	 * @see com.ibm.etools.rdblib.RDBPlugin#startup()
	 */
	public void startup() throws CoreException {
		super.startup();
		// shutdown calls storeConnections on this object, so shutdown without a prior startup
		// would fail with a NullPointerException.
		connectionInfo = new ConnectionUIInfo();
		// Init File VendorType Table.
		VendorTypeHelper.getInstance().loadFileVendorTypeTable();
		dataPreferenceHelper = DataPreferenceHelper.instance();
		dataPreferenceHelper.loadPreferences();
	}

	/*(non-Javadoc)
	 * @see com.ibm.etools.rdblib.RDBPlugin#shutdown()
	 */
	public void shutdown() throws CoreException {
		// Save connection info
		connectionInfo.storeConnections();
		
		//close all active connections to the database
		try{
			// Failures are swallowed so that the vendor table and preferences below are still
			// saved.
			RDBConnectionAPI.getInstance().closeAllConnections();
		}catch(Exception e){}

		// Save File VendorType Table.
		VendorTypeHelper.getInstance().saveFileVendorTypeTable();
		
		dataPreferenceHelper.storePreferences();
		// The superclass shuts down only after everything above has been saved.
		super.shutdown();
	}

	/**
	 * Returns the shared preference helper.
	 */
	public static DataPreferenceHelper getDataPreferenceHelper() {
		// This is created lazily for callers that come before startup; startup assigns the field
		// again.
		if ( dataPreferenceHelper == null) {
			dataPreferenceHelper = DataPreferenceHelper.instance();
		}
		return dataPreferenceHelper;
	}
	
	/**
	 * Initialize the properties for the Data filter view
	 * 
	 * @param store
     */
	protected void initializeDefaultPreferences(IPreferenceStore store) {
		//filter is not a boolean value
		store.setDefault("datadefinition_filter","");   //$NON-NLS-1$
		
		store.setDefault("datadefinition_SQL_language",true);   //$NON-NLS-1$
		store.setDefault("datadefinition_Java_language",true);   //$NON-NLS-1$
		store.setDefault("datadefinition_C_language",true);
		store.setDefault("datadefinition_Other_language",true);

		store.setDefault("datadefinition_showprojects",true);
		store.setDefault("datadefinition_showonlydbprojects",false);
		store.setDefault("datadefinition_showscripts",true);
		store.setDefault("datadefinition_showschemaasqualifieronly",false);
		store.setDefault("datadefinition_showschemaasnodes",true);
		store.setDefault("datadefinition_showcolumns",true);
		
		//filter is not a boolean value
		store.setDefault("dbserver_filter","");   //$NON-NLS-1$

		store.setDefault("dbserver_SQL_language",true);   //$NON-NLS-1$
		store.setDefault("dbserver_Java_language",true);   //$NON-NLS-1$
		store.setDefault("dbserver_C_language",true);
		store.setDefault("dbserver_Other_language",true);

		store.setDefault("dbserver_showschemaasqualifieronly",false);
		store.setDefault("dbserver_showschemaasnodes",true);
		store.setDefault("dbserver_showcolumns",true);
	}
	
	/*this method is to return the localized strings of error messages and all.
	 * 
	 */
	public static String getString(String key) {
		// Before construction this throws NullPointerException, and ResourceBundle.getString throws
		// MissingResourceException for an unknown key.
		return RSCPlugin.getRSCPlugin().getResourceBundle().getString(key);
	}
	
	/*(non-Javadoc)
	 * @see com.ibm.etools.logging.util.IPluginHelper#setMsgLoggerConfig(java.util.Hashtable)
	 */
	public void setMsgLoggerConfig(Hashtable hashtable) {
		getMsgLogger().setMsgLoggerConfig(hashtable);

	}

	/*(non-Javadoc)
	 * @see com.ibm.etools.logging.util.IPluginHelper#getMsgLoggerConfig(org.eclipse.core.runtime.Plugin)
	 */
	public Hashtable getMsgLoggerConfig(Plugin plugin) {
		return (new PluginHelperImpl()).getMsgLoggerConfig(plugin);
	}

	/*(non-Javadoc)
	 * @see com.ibm.etools.logging.util.IPluginHelper#getMsgLoggerConfig()
	 */
	public Hashtable getMsgLoggerConfig() {
		return getMsgLoggerConfig(this);
	}

	/*(non-Javadoc)
	 * @see com.ibm.etools.logging.util.IPluginHelper#getMsgLogger()
	 */
	public MsgLogger getMsgLogger() {
		// This is created on first use and shared through a static field by every instance.
		if (myMsgLogger == null) {
			myMsgLogger = (MsgLogger)MsgLogger.getFactory()
					.getLogger(PluginHelperImpl.getMsgLoggerName(this), this);
		}
		return myMsgLogger;	}	
	
}
