/*
 * Keeps the custom filters and view options for a data definition view and a database server view,
 * and saves them to and loads them from the plug-in's JFace preference store. Filters are stored
 * as one string per view: elements are joined by commas and each element's fields by colons, with
 * storeCustomFilters writing that form and loadFilterFromPrefStore with addFilter reading it back.
 * Options are seventeen static boolean flags that setters change in memory and that storeOptions
 * and loadOptions copy to and from the store. The two filters and all flags are static, so every
 * caller of instance() reads and writes the same state.
 */
package com.ibm.etools.rsc.ui.filters;

import com.ibm.etools.rdbschema.Filter;
import com.ibm.etools.rdbschema.FilterElement;
import com.ibm.etools.rdbschema.FilterOperator;
import com.ibm.etools.rdbschema.FilterTarget;
import com.ibm.etools.rdbschema.FilterType;
import com.ibm.etools.rsc.RSCPlugin;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Singleton reached through instance(); the private constructor is the only place the preference
 * store and the two starting filters are set.
 */
public class DataPreferenceHelper {
  public static final String copyright = "(c) Copyright Example Vendor 2000, 2001, 2002."; //$NON-NLS-1$
  /**
   * Set once in the constructor; every store and load call goes through it, so it must be assigned
   * before any of them run.
   */
  private  IPreferenceStore preferenceStore;
  /**
   * Static, so the filter replaced by a setter is the one the next storePreferences writes out.
   */
  private static Filter dataDefinitionFilter;
  private static Filter dbServerFilter;
  
  public static final String version501 = "5.0.1";
  
  /**
   * Constructor for DataPreferenceHelper
   */
  private DataPreferenceHelper() {
    // The constructor assigns both static filters, so creating an instance resets them to empty
    // ones from the schema factory.
    preferenceStore = RSCPlugin.getRSCPlugin().getPreferenceStore();
    // create an empty set of custom filters.
    dataDefinitionFilter = RSCPlugin.getRSCPlugin().getRDBSchemaFactory().createFilter();
    dbServerFilter = RSCPlugin.getRSCPlugin().getRDBSchemaFactory().createFilter();
  }
  
  /**
   * Created lazily on the first instance() call and reused after that.
   */
  private static DataPreferenceHelper dataPreferenceHelper;
  
  /**
   * Method instance.
   * 
   * @return DataPreferenceHelper
   */
  public static DataPreferenceHelper instance() {
    // Later calls return the same object, so the filters made in the constructor are kept across
    // calls.
    if(dataPreferenceHelper == null)
      dataPreferenceHelper = new DataPreferenceHelper();
    return dataPreferenceHelper;
  }
  /**
   * Method getDataDefinitionCustomFilter.
   * 
   * @return Filter
   */
  public  Filter getDataDefinitionCustomFilter() {
    return dataDefinitionFilter;
  }
  /**
   * Method setDataDefinitionCustomFilter.
   * 
   * @param filter
   */
  public  void setDataDefinitionCustomFilter(Filter filter) {
    // Replaces the reference, so later storePreferences and loadPreferences calls use the new
    // filter and no longer touch the old one.
    dataDefinitionFilter = filter;
  }
  /**
   * Method getDBServerCustomFilter.
   * 
   * @return Filter
   */
  public  Filter getDBServerCustomFilter() {
    return dbServerFilter;
  }
  /**
   * Method setDBServerCustomFilter.
   * 
   * @param filter
   */
  public  void setDBServerCustomFilter(Filter filter) {
    dbServerFilter = filter;
  }
  
  /**
   * Method storePreferences.
   */
  public  void storePreferences() {
    // Writes the version and both filter strings before the booleans, which storeOptions takes
    // from the current static flags.
    storeVersion();
    storeCustomFilters(dataDefinitionFilter,DATADEF_FILTER);
    storeCustomFilters(dbServerFilter,DBSERVER_FILTER);
    storeOptions();
  }
  
  /**
   * Method loadPreferences.
   */
  public  void loadPreferences() {
    // New elements are added to the current filters' element lists, so elements already in those
    // lists stay in front of the loaded ones.
    loadFilterFromPrefStore(dataDefinitionFilter,DATADEF_FILTER);
    loadFilterFromPrefStore(dbServerFilter,DBSERVER_FILTER);
    loadOptions();
  }  
  
  /*---------------------------------------Preferences----------------------------------------------------------*/

  public static final String VERSION = "version";
  
  // data definition view
  public static final String DATADEF_FILTER = "datadefinition_filter";
  public static final String DATADEF_OPTIONS = "datadefinition_options";
  
  public static final String DATADEF_SQL_LANGUAGE = "datadefinition_SQL_language";
  public static final String DATADEF_JAVA_LANGUAGE = "datadefinition_Java_language";
  public static final String DATADEF_C_LANGUAGE = "datadefinition_C_language";
  public static final String DATADEF_OTHER_LANGUAGE = "datadefinition_Other_language";
  
  public static final String DATADEF_SHOWPROJECTS = "datadefinition_showprojects";
  public static final String DATADEF_SHOWONLYDBPROJECTS = "datadefinition_showonlydbprojects";
  public static final String DATADEF_SHOWSCRIPTS = "datadefinition_showscripts";
  public static final String DATADEF_SHOWSCHEMAASQUALIFIERONLY = "datadefinition_showschemaasqualifieronly";
  public static final String DATADEF_SHOWSCHEMAASNODES = "datadefinition_showschemaasnodes";
  public static final String DATADEF_SHOWCOLUMNS = "datadefinition_showcolumns";
  
  // db server view
  public static final String DBSERVER_OPTIONS = "dbserver_options";
  
  public static final String DBSERVER_FILTER = "dbserver_filter";
  
  public static final String DBSERVER_SQL_LANGUAGE = "dbserver_SQL_language";
  public static final String DBSERVER_JAVA_LANGUAGE = "dbserver_Java_language";
  public static final String DBSERVER_C_LANGUAGE = "dbserver_C_language";
  public static final String DBSERVER_OTHER_LANGUAGE = "dbserver_Other_language";
  
  public static final String DBSERVER_SHOWSCHEMAASQUALIFIERONLY = "dbserver_showschemaasqualifieronly";
  public static final String DBSERVER_SHOWSCHEMAASNODES = "dbserver_showschemaasnodes";
  public static final String DBSERVER_SHOWCOLUMNS = "dbserver_showcolumns";
  
  /**
   * Flags ending in _ddv belong to the data definition view and those ending in _dbsv to the
   * database server view; each group matches the keys with the same prefix.
   */
  private static boolean sql_Language_ddv;
  private static boolean java_Language_ddv;
  private static boolean c_Language_ddv;
  private static boolean other_Language_ddv;
  private static boolean sql_Language_dbsv;
  private static boolean java_Language_dbsv;
  private static boolean c_Language_dbsv;
  private static boolean other_Language_dbsv;  
  private static boolean showProjects_ddv;
  private static boolean showOnlyDBProjects_ddv;
  private static boolean showScripts_ddv;
  private static boolean showSchemaAsNodes_ddv;
  private static boolean showSchemaAsNodes_dbsv;
  private static boolean showSchemaAsQualifierOnly_ddv;
  private static boolean showSchemaAsQualifierOnly_dbsv;
  private static boolean showColumns_ddv;
  private static boolean showColumns_dbsv;
  
  /*
   * Filters
   */
  private void storeVersion() {
    // Always writes version501, whatever version was stored before.
    preferenceStore.setValue(VERSION,version501);
  }

  /**
   * Returns the stored text; before anything is stored, the JFace store gives its default string.
   */
  public String getVersion() {
    return preferenceStore.getString(VERSION);
  }
  
  /**
   * Splits the stored string at commas and passes each piece to addFilter in order, adding each
   * result to the filter's element list.
   */
  private void loadFilterFromPrefStore(Filter filter,String pref_key) {
    List filters = filter.getFilterElement();
    String pref_filter=preferenceStore.getString(pref_key);
    int index = 0;
    // An unset key or an empty string adds nothing, which matches what storeCustomFilters writes
    // for a filter with no elements.
    if (pref_filter == null || pref_filter.equals(""))
      return;
    int comma_index = 0;
    // Each pass cuts off the text up to and including the first comma; when no comma is left, the
    // rest is parsed as the last element and comma_index stays -1, which ends the loop. For "a,b",
    // the first pass parses "a" and leaves "b", and the second pass parses "b".
    while (comma_index != -1){
      comma_index = pref_filter.indexOf(",");
      if (comma_index != -1) {
        // if there is another comma get the single filters string
        String one_filter = pref_filter.substring(0,comma_index);
        FilterElement element = addFilter(one_filter, index++);
        filters.add(element);
        pref_filter = pref_filter.substring(comma_index+1);
      } else {
        // no more comma, get the last single filtersString
        String one_filter = pref_filter;
        FilterElement element = addFilter(one_filter, index++);
        filters.add(element);
      }
    }  
  }
  
  /**
   * Turns one "checked:target:field3:field4[:operator]" string into a new FilterElement, or
   * returns null if fewer than three colons are found.
   */
  private FilterElement addFilter(String filterString, int index) {
    boolean checked;
    String pred;
    String target;
    String text;
    String operator_name = null;
    int operator_name_index = 0;

    int index1 = 0;
    int index2 = 0;
    int index3 = 0;
    
    /*
     * filterString:= checked (0|1) + ":" + target + ":" + 
     *                predicate (one of the possible enumerated predicates) +
     *                ":" + text (arbitrary string) +
     *                ":" + operator name (one of the operator names)
     */
    index1 = filterString.indexOf(":");
    if (index1==-1)
      return null;
    
    // Any first field other than "0" counts as enabled, so both "1" and "x" enable the element.
    checked = !filterString.substring(0,index1).equals("0");
    filterString = filterString.substring(index1+1);
    index1 = filterString.indexOf(":");
    if (index1==-1)
      return null;
    target = filterString.substring(0,index1);
    filterString = filterString.substring(index1+1);
    index2 = filterString.indexOf(":");
    if (index2==-1)
      return null;
    // The third field is either the predicate or the text, and the check further down decides
    // which.
    String pred_or_text = filterString.substring(0,index2);
    filterString = filterString.substring(index2+1);
    index3 = filterString.indexOf(":");
    // A fourth colon splits off the operator name; everything after it, including any more colons,
    // becomes the operator name.
    if (index3!=-1) {
      String nextString = filterString.substring(0,index3);
      operator_name = filterString.substring(index3+1);
      filterString = nextString;
    }
    
    // When the third field is LIKE or NOT LIKE it is the predicate and the fourth is the text;
    // otherwise the two swap. "1:<target>:LIKE:EMP%" gives predicate LIKE and text EMP%, while
    // "1:<target>:EMP%:LIKE" gives the same pair.
    if (pred_or_text.equals("LIKE") || pred_or_text.equals("NOT LIKE")) {
      pred = pred_or_text;
      text = filterString;
    } else {
      pred = filterString;
      text = pred_or_text;
    }
        
    // build the filter element
    FilterElement element = RSCPlugin.getRSCPlugin().getRDBSchemaFactory().createFilterElement();
    // set the checked state
    element.setEnabled(checked);
    // set the target
    element.setTarget(FilterTarget.get(target.replace(' ','_')));
    // set the predicate
    element.setPredicate(FilterType.get(pred.replace(' ','_')));
    // set the text to search
    element.setText(text);
    // Without a stored operator name, the operator is looked up by the integer 0.
    if (operator_name ==null)
      element.setOperator(FilterOperator.get(operator_name_index));
    else
      element.setOperator(FilterOperator.get(operator_name));
    return element;
    
  }
  
  /**
   * Writes the filter's elements as "checked:target:predicate:text[:operator]" strings, in list
   * order and joined by commas.
   */
  private void storeCustomFilters(Filter filter,String pref_key) {
    List filters = filter.getFilterElement();
    Iterator li = filters.iterator();
    // A filter with no elements stores the empty string, which loadFilterFromPrefStore skips.
    String pref_filter = "";
    boolean first = true;
    while (li.hasNext()) {
      FilterElement element = (FilterElement)li.next();
      // Adds a comma before every element except the first, so there is no leading or trailing
      // separator. Two elements give "e1,e2".
      pref_filter = pref_filter + (first ? "" : ",");
      pref_filter = pref_filter + (element.getEnabled().booleanValue() ? "1" : "0");
      pref_filter = pref_filter + ":";
      pref_filter = pref_filter + element.getTarget().getName();
      pref_filter = pref_filter + ":";
      // Underscores in the predicate name are written as spaces, so NOT_LIKE is
      // stored as "NOT LIKE", the form addFilter compares against. For example, an enabled element
      // with predicate NOT_LIKE and text "a_b" becomes "1:<target>:NOT LIKE:a_b".
      pref_filter = pref_filter + element.getPredicate().getName().replace('_',' ');
      pref_filter = pref_filter + ":";
      pref_filter = pref_filter + element.getText();
      // The operator field is written only when the element has one; addFilter then falls back to
      // looking up the operator by the integer 0.
      if (element.hasOperator())
      pref_filter = pref_filter + ":" + element.getOperator().getName();       
      if (first)
        first = false;
    }
    // Overwrites the whole key, so elements removed from the filter are gone from the store too.
    preferenceStore.setValue(pref_key,pref_filter);
  }

  /*
   * Options
   */
  private void storeOptions() {
    // Writes each flag under the key of the same view, mirroring loadOptions key for key.
    preferenceStore.setValue(DATADEF_SQL_LANGUAGE,sql_Language_ddv);
    preferenceStore.setValue(DATADEF_JAVA_LANGUAGE,java_Language_ddv);
    preferenceStore.setValue(DATADEF_C_LANGUAGE,c_Language_ddv);
    preferenceStore.setValue(DATADEF_OTHER_LANGUAGE,other_Language_ddv);
    preferenceStore.setValue(DATADEF_SHOWPROJECTS,showProjects_ddv);
    preferenceStore.setValue(DATADEF_SHOWONLYDBPROJECTS,showOnlyDBProjects_ddv);
    preferenceStore.setValue(DATADEF_SHOWSCRIPTS,showScripts_ddv);
    preferenceStore.setValue(DATADEF_SHOWSCHEMAASQUALIFIERONLY,showSchemaAsQualifierOnly_ddv);
    preferenceStore.setValue(DATADEF_SHOWSCHEMAASNODES,showSchemaAsNodes_ddv);
    preferenceStore.setValue(DATADEF_SHOWCOLUMNS,showColumns_ddv);
    preferenceStore.setValue(DBSERVER_SQL_LANGUAGE,sql_Language_dbsv);
    preferenceStore.setValue(DBSERVER_JAVA_LANGUAGE,java_Language_dbsv);
    preferenceStore.setValue(DBSERVER_C_LANGUAGE,c_Language_dbsv);
    preferenceStore.setValue(DBSERVER_OTHER_LANGUAGE,other_Language_dbsv);
    preferenceStore.setValue(DBSERVER_SHOWSCHEMAASQUALIFIERONLY,showSchemaAsQualifierOnly_dbsv);
    preferenceStore.setValue(DBSERVER_SHOWSCHEMAASNODES,showSchemaAsNodes_dbsv);
    preferenceStore.setValue(DBSERVER_SHOWCOLUMNS,showColumns_dbsv);
  }
  
  private void loadOptions() {
    // A key that was never stored reads as the JFace boolean default, false.
    sql_Language_ddv=preferenceStore.getBoolean(DATADEF_SQL_LANGUAGE);
    java_Language_ddv=preferenceStore.getBoolean(DATADEF_JAVA_LANGUAGE);
    c_Language_ddv=preferenceStore.getBoolean(DATADEF_C_LANGUAGE);
    other_Language_ddv=preferenceStore.getBoolean(DATADEF_OTHER_LANGUAGE);
    showProjects_ddv=preferenceStore.getBoolean(DATADEF_SHOWPROJECTS);
    showOnlyDBProjects_ddv=preferenceStore.getBoolean(DATADEF_SHOWONLYDBPROJECTS);
    showScripts_ddv=preferenceStore.getBoolean(DATADEF_SHOWSCRIPTS);
    showSchemaAsQualifierOnly_ddv=preferenceStore.getBoolean(DATADEF_SHOWSCHEMAASQUALIFIERONLY);
    showSchemaAsNodes_ddv=preferenceStore.getBoolean(DATADEF_SHOWSCHEMAASNODES);
    showColumns_ddv=preferenceStore.getBoolean(DATADEF_SHOWCOLUMNS);
    sql_Language_dbsv=preferenceStore.getBoolean(DBSERVER_SQL_LANGUAGE);
    java_Language_dbsv=preferenceStore.getBoolean(DBSERVER_JAVA_LANGUAGE);
    c_Language_dbsv=preferenceStore.getBoolean(DBSERVER_C_LANGUAGE);
    other_Language_dbsv=preferenceStore.getBoolean(DBSERVER_OTHER_LANGUAGE);
    showSchemaAsQualifierOnly_dbsv=preferenceStore.getBoolean(DBSERVER_SHOWSCHEMAASQUALIFIERONLY);
    showSchemaAsNodes_dbsv=preferenceStore.getBoolean(DBSERVER_SHOWSCHEMAASNODES);
    showColumns_dbsv=preferenceStore.getBoolean(DBSERVER_SHOWCOLUMNS);
  }
  
  /**
   * The index picks the language: 0 is SQL, 1 is Java, 2 is C, and any other value is "other". A
   * group equal to DATADEF_OPTIONS sets the data definition flag, any other non-null group sets
   * the database server flag, and a null group throws at group.equals.
   */
  public void setRoutineLanguages(boolean flag, int index,String group) {
    switch (index) {
      case 0:
        if (group.equals(DATADEF_OPTIONS))
          sql_Language_ddv=flag;
        else
          sql_Language_dbsv=flag;
        break;
      case 1:
        if (group.equals(DATADEF_OPTIONS))
          java_Language_ddv=flag;
        else
          java_Language_dbsv=flag;
        break;
      case 2:
        if (group.equals(DATADEF_OPTIONS))
          c_Language_ddv=flag;
        else
          c_Language_dbsv=flag;
        break;
      // Negative and larger indexes fall through here too, so setting index 7 changes the "other"
      // flag.
      default:
      if (group.equals(DATADEF_OPTIONS))
        other_Language_ddv=flag;
      else
        other_Language_dbsv=flag;
    }
  }
  
  public void setShowProjects(boolean b) {
    showProjects_ddv=b; 
  }
  
  public void setShowOnlyDBProjects(boolean b) {
    showOnlyDBProjects_ddv=b;
  }
  
  public void setShowScripts(boolean b) {
    showScripts_ddv=b;
  }
  
  /**
   * The group rule is the same as in setRoutineLanguages: DATADEF_OPTIONS picks the data
   * definition flag and any other string picks the database server flag.
   */
  public void setShowSchemaAsQualifierOnly(boolean b,String group) {
    if (group.equals(DATADEF_OPTIONS))
      showSchemaAsQualifierOnly_ddv=b;
    else
      showSchemaAsQualifierOnly_dbsv=b;
  }
  
  public void setShowSchemaAsNodes(boolean b,String group) {
    if (group.equals(DATADEF_OPTIONS))
      showSchemaAsNodes_ddv=b;
    else
      showSchemaAsNodes_dbsv=b;
  }
  
  public void setShowColumns(boolean b,String group) {
    if (group.equals(DATADEF_OPTIONS))
      showColumns_ddv=b;
    else
      showColumns_dbsv=b;
  }
  
  /**
   * Reads with the same index and group mapping as setRoutineLanguages, so a value set with index
   * 5 is read back with any index other than 0, 1 or 2.
   */
  public boolean getRoutineLanguages(int index,String group){
    switch (index) {
      case 0:
        if (group.equals(DATADEF_OPTIONS))
          return sql_Language_ddv;
        else
          return sql_Language_dbsv;
      case 1:
        if (group.equals(DATADEF_OPTIONS))
          return java_Language_ddv;
        else
          return java_Language_dbsv;
      case 2:
        if (group.equals(DATADEF_OPTIONS))
          return c_Language_ddv;
        else
          return c_Language_dbsv;
      default:
        if (group.equals(DATADEF_OPTIONS))
          return other_Language_ddv;
        else
          return other_Language_dbsv;
    }
  }
  
  /**
   * The project and script flags exist only for the data definition view, so these getters take no
   * group.
   */
  public boolean getShowProjects(){
    return showProjects_ddv; 
  }
  
  public boolean getShowOnlyDBProjects(){
    return showOnlyDBProjects_ddv;
  }
  
  public boolean getShowScripts(){
    return showScripts_ddv; 
  }
  
  public boolean getShowSchemaAsQualifierOnly(String group){
    if (group.equals(DATADEF_OPTIONS))
      return showSchemaAsQualifierOnly_ddv;
    else
      return showSchemaAsQualifierOnly_dbsv;
  }
  
  public boolean getShowSchemaAsNodes(String group){
    if (group.equals(DATADEF_OPTIONS))
      return showSchemaAsNodes_ddv;
    else
      return showSchemaAsNodes_dbsv;
  }
  
  /**
   * As in the other group getters, any group other than DATADEF_OPTIONS returns the database
   * server value.
   */
  public boolean getShowColumns(String group){
    if (group.equals(DATADEF_OPTIONS))
      return showColumns_ddv;
    else
      return showColumns_dbsv;
  }
  
}
