/*
 * Pairs a subject's numeric Menu_Item_Id with its display name as parsed from subject_data;
 * Subject shows the name and stores the id for Question.
 */
package elmelia.software.ssctp;

public class SubjectInfo {
	
	private int		Menu_Item_Id;
	private String		Menu_Item_Name;
	

	public SubjectInfo()
	{}
	
	public SubjectInfo(int id, String name) {
	
		this.Menu_Item_Id = id;
		this.Menu_Item_Name = name;

	}
	
	public void setId(int id)
	{
		this.Menu_Item_Id = id;		
	}

	public void setName(String name)
	{
		this.Menu_Item_Name = name;
	}
	
	public int getId()
	{
		return Menu_Item_Id;
	}
	
	public String getName()
	{
		return Menu_Item_Name;
	}
}
