/*
 * Process-wide static state: a map from a sim string to that sim's map of integer keys to strings,
 * which is read, replaced or dropped whole, plus an int that starts at -1.
 */
package pom.ltltools.data;

import java.util.HashMap;
import java.util.Map;

public class cache {
	
    static public Map<String,Map<Integer,String> > m_setting_cache = new HashMap();
	
    static public int sms_receipt_time = -1;
    static public int init_cache() {
    	return 0;
    }

    /**
     * When the sim is present this returns the stored map itself, so edits to it change the cache;
     * otherwise it returns a new empty map that is not stored.
     */
    static public Map<Integer,String>  get_setting_map(String sim) {
    	Map<Integer,String>  m = new HashMap();
    	if (m_setting_cache.containsKey(sim)) {
    		m = m_setting_cache.get(sim);
    	}
    	return m;
    }
    
    static public int set_setting_map(String sim,Map<Integer,String>  set_m) {
    	m_setting_cache.put(sim, set_m);
    	return 0;
    }

    /**
     * Returns 1 when the sim has no entry and 0 after removing it.
     */
    static public int remove_setting(String sim) {
    	if (!m_setting_cache.containsKey(sim)) return 1;
    	m_setting_cache.remove(sim);
    	return 0;
    }
    
}
