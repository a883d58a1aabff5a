package com.jaltanex.personalrecipe;

/**
 * 
 * This class contains some methods used to check and modify strings in appropriate format.
 *   
 */
public class StringManipulation 
{

	/**
	 * This method detects <single apostrophes "'"> in a string and doubles each of them, 
	 * to avoid errors in the database tables. And returns the resultant string.
	 * 
	 * @param str the input string.
	 * @return the resultant string after replacements.
	 */
	public String check_for_apostrophe(String str) 
	{
		// Doubling is the SQL escape for a quote inside a string literal, e.g. it's becomes it''s.
		return str.replace("'", "''");
	}
	
	/**
	 * This method checks if there are some consecutive single apostrophes in a string,
	 * then it removes the FIRST one.
	 * 
	 * @param str the input string.
	 * @return the resultant string.
	 */
	public String remove_consecutive_single_apostrophe(String str) 
	{
		int found = 0;
		
		for (int i = 0; i < str.length(); i++) 
		{
			char one_char = str.charAt(i);
			if(one_char == '\'')
			{
				found++;
			}
		}
		// At most half the apostrophes can be collapsed, e.g. it''s has 2, so one pair is reduced
		// and the result is it's.
		found = found / 2;
		boolean flag = true;
		// Position from which the next apostrophe is searched.
		int start = 0;

		do
		{
			int num = str.indexOf('\'', start);
			if(num == -1)
				flag = false;
			else
			{
				String temp = str.substring(num+1);

				// A pair at the very end of the string is collapsed too, e.g. Moms'' becomes Moms'.
				if(temp.length() > 0 && temp.charAt(0) == '\'')
				{
					temp = temp.substring(1);		
					str = str.substring(0, num+1)+temp;
					found--;

					if(found == 0)
						flag = false;
				}
				start = num + 1;
			}
		}while(flag);

		return str;	
	}

	/**
	 * This method removes <double quotations """> from a string, 
	 * 				 and replace them with dashes.
	 * 
	 * @param str the input string
	 * @return the resultant string.
	 */	
	public String remove_double_quotations(String str) 
	{
		return str.replace("\"", "-");
	}	

	/**
	 * This method removes white spaces from the beginning of a string.
	 * 
	 * @param str the input string.
	 * @return the resultant string.
	 */
	public String remove_spaces_in_front(String str) 
	{
		char space = ' ';
		boolean flag = true;

		do
		{
			// str must not be empty, since charAt(0) throws on an empty string. Only ' ' is
			// stripped, and an all-space string becomes empty.
			if(str.charAt(0) == space)
			{
				str = str.substring(1);
				if(str.isEmpty())
					flag = false;
			}
			else
				flag = false;
		}while(flag);

		return str;
	}	
}
