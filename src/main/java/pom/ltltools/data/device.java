/*
 * Plain record for one ltl_device row, with strings starting empty, not null.
 */
package pom.ltltools.data;

public class device {
	public int id;
	public String dev_name;
	public String dev_sim;
	public String dev_type;
	public device() {
		id = 0;
		dev_name = "";
		dev_sim = "";
		dev_type = "";
	}
}
