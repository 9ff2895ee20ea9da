package net.melrobex.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 *
 * <p>This class implements a reader of lines of text for a given reader.
 * This class is provided in addition to {@link java.io.BufferedReader} in order to
 * add convenience methods reading all lines of text from a reader
 * and close the reader.</p>
 */
public class LineReader extends BufferedReader
{
	public LineReader(Reader inner )
	{
		super(inner );
	}

	/**
	 * <p>This method reads all the lines provided by the {@link #readLine()} method by
	 * joining them all, then closes the reader.
	 *
	 * @return all lines read with "\r\n" inserted between lines. If no line is
	 * available this method returns an empty string.
	 */
	public final String readAll()
	{
		String result ="";
		try
		{
			try
			{
				String aText =this.readLine();
				String separator ="";
				while(aText!=null )
				{
					// The separator goes only between lines, so the result has no leading CRLF.
					result +=separator +aText;
					separator ="\r\n";
					aText =this.readLine();
				}
			}
			finally
			{
				this.close();
			}
		}
		catch (IOException e)
		{
			throw new Error(e );
		}
		return result;
	}
}
