/*
 * Moves database connection definitions between three places: connection documents in the
 * workspace, one preference string, and the shared RSCCatalogRoot element list. loadConnections,
 * run by the constructor, copies each workspace connection into the root unless a connection with
 * the same name (ignoring case) is already there, then turns each comma-separated preference entry
 * into a new connection. storeConnections walks the root, writes the connections that have no
 * workspace document back into that preference string through formConnectionPrefString, and saves
 * the resource of live workspace ones. createConnectionObject must read fields in the order
 * formConnectionPrefString writes them. How it reads the filter part depends on whether the stored
 * preference version is 5.0.1.
 */
package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.emf.ecore.utilities.copy.EtoolsCopyUtility;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.FilterElement;
import com.ibm.etools.rdbschema.FilterOperator;
import com.ibm.etools.rdbschema.FilterTarget;
import com.ibm.etools.rdbschema.FilterType;
import com.ibm.etools.rdbschema.JDBCDriver;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBConnectionFilter;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.filters.DataPreferenceHelper;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Loads and stores connections. Connections not saved in the workspace
 * are kept in the preferences as delimited strings.
 */
public class ConnectionUIInfo {
    public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

    /**
     * Maps driver URIs that fail to resolve to replacement URIs; built on first use by migrateURI,
     * so it stays null until a stored driver cannot be found.
     */
    private Hashtable uriMap;

    /**
     * Preference key under which all connections without a workspace document are kept as one
     * string.
     */
    static String CONNECTION = "connection";
    IPreferenceStore store;

    /**
     * Connections read from the workspace "conxmi" documents; filled by loadConnections, refreshed
     * by storeConnections and searched by setConnectionDead.
     */
    Vector savedConnections;
    RSCCatalogRoot root;


    /**
     * Construction loads at once, so each new instance adds connections to the shared catalog
     * root.
     */
    public ConnectionUIInfo() {
        super();
        store = RSCPlugin.getRSCPlugin().getPreferenceStore();
        root = RSCCatalogRoot.instance();

        loadConnections();
    }

    public void loadConnections() {

        // load up RDBConnection info
        savedConnections = RSCCoreUIUtil.loadAllDocuments(RDBPlugin.getWorkspace().getRoot(), "conxmi", new Vector(), true);  //$NON-NLS-1$
        
        
        // The root receives a copy rather than the workspace object itself, and the filter is
        // copied separately through copyFilter.
        for (int i = 0; i < savedConnections.size(); i++) {
            RDBConnection cnxn = (RDBConnection) savedConnections.elementAt(i);
            RDBConnection addCnxn = cnxn.getCopy();
            
            if (cnxn.getFilter() != null) {
            	copyFilter(addCnxn, cnxn);
              }

              
              // Check if the connection is not already created.
              if (!findConnectionByName(addCnxn))
                  root.getElements(root).add(addCnxn);
        }

        // Load the connections kept in the preferences
        String tempConnections = store.getString(CONNECTION);
        // An empty preference string means nothing is stored outside the workspace. Entries read
        // here skip the duplicate-name check applied to workspace connections.
        if (tempConnections.length() > 0) {
            StringTokenizer preferenceTokenizer;

            preferenceTokenizer = new StringTokenizer(tempConnections, ",");
            while (preferenceTokenizer.hasMoreTokens()) {
                String singleConnection = preferenceTokenizer.nextToken();
                RDBConnection tempCnxn = createConnectionObject(singleConnection);
                if (tempCnxn != null)
                    root.getElements(root).add(tempCnxn);
            }
        }
    }

	/**
	 * Returns true as soon as any root element has the same name as addCnxn, compared ignoring
	 * case, so "Sample" and "SAMPLE" count as one connection.
	 */
	private boolean findConnectionByName(RDBConnection addCnxn)
	{
		List existingConns = root.getElements();
		Iterator i = existingConns.iterator();
		while(i.hasNext())
		{
			RDBConnection aCnxn = (RDBConnection) i.next();
		
            // names are compared ignoring case
			if (aCnxn.getName().equalsIgnoreCase(addCnxn.getName()))
				return true;
		}
		return false;
	}

    /**
     * Stores connections not saved in the workspace into the preferences
     * and saves the live ones that are.
     */
    public void storeConnections() {

        // Reloaded here so that the lookup below reflects the workspace documents as they are now,
        // not as they were when loading.
        savedConnections = RSCCoreUIUtil.loadAllDocuments(RDBPlugin.getWorkspace().getRoot(), "conxmi", new Vector(), true);
        // Iterates a snapshot copy of the root's elements rather than the live list.
        List connections = new BasicEList(
                RSCCatalogRoot.instance().getElements(RSCCatalogRoot.instance()));
        String preferenceString = new String();
        RDBConnection savedConnection;
        for (int i = 0; i < connections.size(); i++) {
            try {
                RDBConnection cnxn = (RDBConnection)connections.get(i);
                savedConnection = RSCUtil.getConnectionFromList(cnxn, savedConnections);
                // A root connection with no matching workspace document is serialized into the
                // preference string, with a comma between entries.
                if (savedConnection == null) { // not saved in the workspace
                    if (i != 0)
                        preferenceString += ",";
                    preferenceString += formConnectionPrefString(cnxn);
                }
                // Only a matching workspace connection that reports itself live has its resource
                // saved; a connection that is both saved and not live is neither written nor
                // saved.
                if (savedConnection != null && savedConnection.isLive())
                {
                	RDBPlugin.save(savedConnection.eResource());             	
                }

            } catch (Exception e) {
                // A failure on one connection is reported on standard error and the loop goes on
                // with the next, so one bad connection does not stop the rest from being stored.
                String templateString = RSCPlugin.getString("RSC_WIZUTILS_CONINFO_EXC_");
                String message = TString.change(templateString, "%1", e.toString()); //$NON-NLS-1$
                System.err.println(message);
                e.printStackTrace();
            }
        }
        // Overwrites the previous value. If every root connection has a workspace document, the
        // stored string is empty and loadConnections adds nothing from preferences next time.
        store.setValue(CONNECTION, preferenceString);
    }

    /**
     * Returns the first workspace connection whose name equals the given one, compared with case,
     * or null if none matches. The argument itself is not changed.
     */
    RDBConnection setConnectionDead(RDBConnection connection) {
        for (int i = 0; i < savedConnections.size(); i++) {
            RDBConnection cnxn = (RDBConnection) savedConnections.elementAt(i);
            if (cnxn.getName().equals(connection.getName())) {
                return cnxn;
            }
        }
        return null;
    }


    /**
     * Builds nine '|'-separated fields in a fixed order: name, database name, user id, encrypted
     * password, host, URL, driver, class location, JDBC driver URI. An optional filter part
     * follows. Example: a connection named "Sample" with database "DB" and nothing else set, and
     * no filter, gives "Sample|DB|null|null|null|null|null|null|null".
     */
    public String formConnectionPrefString(RDBConnection connection) {
        String nextString = new String();
        // An unset or empty value is written as "null" so every field keeps its position. The
        // parser splits on '|' with StringTokenizer, which skips empty tokens.
        nextString+= (connection.hasName() && (connection.getName().length() > 0)) ? connection.getName() : "null";
        nextString+="|";
        nextString+= (connection.hasDbName() && (connection.getDbName().length() > 0)) ? connection.getDbName() : "null";
        nextString+="|";
        nextString+= (connection.hasUserid() && (connection.getUserid().length() > 0)) ? connection.getUserid() : "null";
        nextString+="|";
        // The test is on the plain password, but the stored text is the encrypted form, which
        // createConnectionObject passes back through setEncryptedPassword.
        nextString+= (connection.hasPassword() && (connection.getPassword().length() > 0)) ? connection.getEncryptedPassword() : "null";
        nextString+="|";
        nextString+= (connection.hasHost() && (connection.getHost().length() > 0)) ? connection.getHost() : "null";
        nextString+="|";
        nextString+= (connection.hasUrl() && (connection.getUrl().length() > 0)) ? connection.getUrl() : "null";
        nextString+="|";
        nextString+= (connection.hasDriver() && (connection.getDriver().length() > 0)) ? connection.getDriver() : "null";
        nextString+="|";
        nextString+= (connection.hasClassLocation() && (connection.getClassLocation().length() > 0)) ? connection.getClassLocation() : "null";
        nextString+="|";
        // The driver is stored as its resource URI plus "#" and its XMI fragment, so it can be
        // found again through the resource set.
        nextString+= (connection.hasJdbcDriver()) ? connection.getJdbcDriver().eResource().getURI().toString()+"#"+((XMIResource) connection.getJdbcDriver().eResource()).getURIFragment(connection.getJdbcDriver()) : "null";
        RDBConnectionFilter filter = connection.getFilter();
        
        // With a filter, the language type is written, followed by one field per filter element.
        if (filter!=null)
        {
        	nextString+="|";
        	nextString+=filter.getLanguageType().toString();

        	List elements = filter.getFilterElement();

        	for (int i = 0; i<elements.size(); i++)
        	{
        		FilterElement element = (FilterElement)elements.get(i);
                nextString+="|";
        		boolean active = element.isEnabled();
        		FilterTarget target = element.getTarget();
        		String text = element.getText();
        		FilterType pred = element.getPredicate();
        		
        		nextString+=(active ? "1" : "0");
        		nextString+=":"; //$NON-NLS-1$
        		nextString+=target.getName();
        		nextString+=":"; //$NON-NLS-1$
        		// Underscores in the predicate name become spaces here. createFilterElement turns
        		// spaces back into underscores before looking up the FilterType. For example, a
        		// name "A_B" is stored as "A B".
        		nextString+=pred.getName().replace('_',' ');
        		nextString+=":"; //$NON-NLS-1$
        		nextString+=text;
        		nextString+=":"; //$NON-NLS-1$
        		// Each element is "enabled:target:predicate:text:operator", with "1" or "0" for
        		// enabled and "null" when no operator is set.
        		nextString+= element.hasOperator() ? element.getOperator().getName():"null"; //$NON-NLS-1$
        	}
        		
        }
        return nextString;
    }

    // Creates a connection from a string stored in the preferences.
    RDBConnection createConnectionObject(String preference) {
    	String str;
    	// The first nine fields are required. nextToken throws NoSuchElementException if the
    	// string has fewer than nine '|'-separated tokens. The literal "null", in any case, leaves
    	// a field unset.
    	RDBConnection connection = RSCPlugin.getRSCPlugin().getRDBSchemaFactory().createRDBConnection();
        StringTokenizer preferenceTokenizer = new StringTokenizer(preference, "|");

        str = preferenceTokenizer.nextToken();
        if (! str.equalsIgnoreCase("null"))
            connection.setName(str);
        str = preferenceTokenizer.nextToken();
        if (! str.equalsIgnoreCase("null"))
            connection.setDbName(str);
        str = preferenceTokenizer.nextToken();
        if (! str.equalsIgnoreCase("null"))
            connection.setUserid(str);
        str = preferenceTokenizer.nextToken();
        if (! str.equalsIgnoreCase("null")) {
                    connection.setEncryptedPassword(str);
        }
        str = preferenceTokenizer.nextToken();
        if (! str.equalsIgnoreCase("null"))
            connection.setHost(str);
        str = preferenceTokenizer.nextToken();
        if (! str.equalsIgnoreCase("null"))
            connection.setUrl(str);
        str = preferenceTokenizer.nextToken();
        if (! str.equalsIgnoreCase("null"))
                connection.setDriver(str);
        // The other-driver value is always set to whatever driver the string held, or to the
        // default if the field was "null".
        connection.setOtherDriver(connection.getDriver());
        str = preferenceTokenizer.nextToken();
        if (! str.equalsIgnoreCase("null"))
            connection.setClassLocation(str);
        str = preferenceTokenizer.nextToken();
        
        if (! str.equalsIgnoreCase("null"))
        {
        	
        	EObject jdbcDriver = SQLModelPlugin.getResourceSet().getEObject(URI.createURI(str),true);
        	
        	// fall back to the migrated driver URI
        	if(jdbcDriver == null){
        		// If the stored URI does not resolve, it is looked up in the migration table. The
        		// result is used only when it is a JDBCDriver.
        		jdbcDriver = SQLModelPlugin.getResourceSet().getEObject(URI.createURI(migrateURI(str)),true);
        	}
        	
        	if((jdbcDriver != null) && (jdbcDriver instanceof JDBCDriver))
            connection.setJdbcDriver((JDBCDriver) jdbcDriver);
        }
        // Every parsed connection gets a filter, even when the string has no filter fields.
        RDBConnectionFilter filter = RSCPlugin.getRSCPlugin().getRDBSchemaFactory().createRDBConnectionFilter();
        connection.setFilter(filter);
        List elements = filter.getFilterElement();
        
        // For 5.0.1 preferences, the tenth token is read as the language type. All later tokens
        // are filter elements.
        if (is501Preferences())
        {
              if (preferenceTokenizer.hasMoreElements())
            	filter.setLanguageType(Integer.parseInt(preferenceTokenizer.nextToken()));
        }
         else
         {

        if (preferenceTokenizer.hasMoreElements())
        {

             
                // Otherwise the tenth token is a flag: anything but "0" adds the vendor's system
                // filter elements.
                boolean filterFlag = preferenceTokenizer.nextToken().equals("0") ? false : true;
                if (filterFlag)
                       loadSystemFilterElements(connection);                             

                if (preferenceTokenizer.hasMoreElements())
            {

        	       // The next token counts as a filter element if splitting on ':' gives more than
        	       // one part; then the language type is set to 15. A single-part token other than
        	       // "null" is parsed as an integer language type. If no token follows the flag,
        	       // the type is also 15.
        	       str = preferenceTokenizer.nextToken();

                // a token with several ':' parts is a filter element, otherwise a language type
                if (new StringTokenizer(str,":").countTokens()>1)
                {                	
                	

                		elements.add(createFilterElement(new StringTokenizer(str,":")));
                        filter.setLanguageType(15);
                   
                }
                else if (! str.equalsIgnoreCase("null"))
                {
                    filter.setLanguageType(Integer.parseInt(str));
                }
            }
            else
                    filter.setLanguageType(15);
        }




        }


        // Every remaining token becomes a filter element, on both paths.
        while(preferenceTokenizer.hasMoreElements())

        {
                elements.add(createFilterElement(new StringTokenizer(preferenceTokenizer.nextToken(),":")));
        }

        return connection;
    }
    
    /**
     * True only when the helper reports exactly "5.0.1"; a null version gives false.
     */
    private boolean is501Preferences(){
    	if(DataPreferenceHelper.instance().getVersion()==null)
    	return false;
    	else
    	return DataPreferenceHelper.instance().getVersion().equals("5.0.1");	
    	
    }
    
  
    /**
     * The connection must already have a filter and a JDBC driver, because both are dereferenced
     * directly. A null vendor or a vendor without a system filter adds nothing.
     */
    private void loadSystemFilterElements(RDBConnection connection){
    	    	
    	List elements = connection.getFilter().getFilterElement();
    	
        SQLVendor vendor = connection.getJdbcDriver().getVendor();
        if(vendor!=null){
	        // the vendor may have no system filter
	        if(vendor.getSystemFilter()==null)
	        	return;
	        
	        Iterator iter = vendor.getSystemFilter().getFilterElement().iterator();
	    	
	    	while(iter.hasNext()){
	    		FilterElement element = (FilterElement)iter.next();
	    		// Enabling the element and defaulting its operator to AND change the vendor's own
	    		// element before it is copied, so the copy added to the connection carries these
	    		// values.
	    		element.setEnabled(true);
	    		if(!element.hasOperator())
	        	element.setOperator(FilterOperator.AND_LITERAL);
	        	elements.add(new EtoolsCopyUtility().copy(element));
	    	      
	        }        	
        }
    }
   /**
    * Reads colon-separated tokens: enabled ("0" means disabled, anything else enabled) and target,
    * then predicate and text in that order for 5.0.1 preferences, or text and predicate otherwise.
    * An optional operator comes last.
    */
   private FilterElement createFilterElement(StringTokenizer str){
    	
    	FilterElement element = RSCPlugin.getRSCPlugin().getRDBSchemaFactory().createFilterElement();
        element.setEnabled(str.nextToken().equals("0") ? false : true);
    	element.setTarget(FilterTarget.get(str.nextToken()));
    	
    	if(is501Preferences()){
    		element.setPredicate(FilterType.get(str.nextToken().replace(' ', '_')));
    	element.setText(str.nextToken());
    	}else{
    		element.setText(str.nextToken());
    		element.setPredicate(FilterType.get(str.nextToken().replace(' ', '_')));
    		  		
    	}
    	
        // A missing fifth token leaves the operator as AND.
        if (str.hasMoreElements())
        	element.setOperator(FilterOperator.get(str.nextToken()));
        else
        {
        	element.setOperator(FilterOperator.AND_LITERAL);
        }
        
        return element;
    
    	
    }
    
	
   /**
    * Builds a new filter for the destination that carries over the schema-filter flag, the four
    * language flags and the elements. Each element is added as the result of
    * EtoolsCopyUtility.copy, not as the source element itself.
    */
   void copyFilter(RDBConnection to, RDBConnection from)
   {
	   RDBConnectionFilter filter;
   	filter = from.getFilter();

	RDBConnectionFilter aFilter = RSCPlugin.getRSCPlugin().getRDBSchemaFactory().createRDBConnectionFilter();
	aFilter.setSchemaFilter(filter.isSchemaFilter());
	if (filter.isSQLLanguageEnabled())
		aFilter.enableSQLLanguage();
	if (filter.isJavaLanguageEnabled())
		aFilter.enableJavaLanguage();
	if (filter.isCLanguageEnabled())
		aFilter.enableCLanguage();
	if (filter.isOtherLanguageEnabled())
		aFilter.enableOtherLanguage();
	
	List targetElements = aFilter.getFilterElement();

	List elements = filter.getFilterElement();
	Iterator i = elements.iterator();
	while (i.hasNext())
	{
		FilterElement element = (FilterElement) i.next();
		EtoolsCopyUtility copier = new EtoolsCopyUtility();
		targetElements.add(copier.copy(element));
	}
	to.setFilter(aFilter);	
    }
    
    
    
/**
 * Returns the mapped URI, or null when the given string has no entry in the table.
 */
private String migrateURI(String str) {
    	
    	if(uriMap == null){
    		initUriMap();
    	}
    	
    	return (String)uriMap.get(str);
    }
   /**
    * Keys are replaced wholesale, fragment included. Several fragments of one document map to the
    * same target fragment in that document.
    */
   private void initUriMap(){
    	
    	uriMap = new Hashtable();
    	//DB2 V61
    	uriMap.put("DB2UDBNT_V61_Domain.xmi#JDBCDriver_4","DB2UDBNT_V61_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V61_Domain.xmi#JDBCDriver_6","DB2UDBNT_V61_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V61_Domain.xmi#JDBCDriver_7","DB2UDBNT_V61_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V61_Domain.xmi#JDBCDriver_8","DB2UDBNT_V61_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V61_Domain.xmi#JDBCDriver_5","DB2UDBNT_V61_Domain.xmi#JDBCDriver_3"); //$NON-NLS-2$ //$NON-NLS-1$
    	//DB2 V71
    	uriMap.put("DB2UDBNT_V71_Domain.xmi#JDBCDriver_4","DB2UDBNT_V71_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V71_Domain.xmi#JDBCDriver_6","DB2UDBNT_V71_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V71_Domain.xmi#JDBCDriver_7","DB2UDBNT_V71_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V71_Domain.xmi#JDBCDriver_8","DB2UDBNT_V71_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V71_Domain.xmi#JDBCDriver_5","DB2UDBNT_V71_Domain.xmi#JDBCDriver_3"); //$NON-NLS-2$ //$NON-NLS-1$
    	//DB2 V72
    	uriMap.put("DB2UDBNT_V72_Domain.xmi#JDBCDriver_4","DB2UDBNT_V72_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V72_Domain.xmi#JDBCDriver_6","DB2UDBNT_V72_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V72_Domain.xmi#JDBCDriver_7","DB2UDBNT_V72_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V72_Domain.xmi#JDBCDriver_8","DB2UDBNT_V72_Domain.xmi#JDBCDriver_2"); //$NON-NLS-2$ //$NON-NLS-1$
    	uriMap.put("DB2UDBNT_V72_Domain.xmi#JDBCDriver_5","DB2UDBNT_V72_Domain.xmi#JDBCDriver_3"); //$NON-NLS-2$ //$NON-NLS-1$
    	
    }

}
