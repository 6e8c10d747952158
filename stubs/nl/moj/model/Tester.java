//---------------------------------------------------------------------------------------------------------------------
// Stand-in for the contest host, which can't be had here. It lists and runs the tests of one Testable and no more.
//---------------------------------------------------------------------------------------------------------------------

package nl.moj.model;


public class Tester
{

	/**
	 * What the host asks of a plug-in: how many tests there are, each one's name and description, and running it.
	 */
	public interface Testable
	{
		public int getTestCount();

		public String getTestName( int nr );

		public String getTestDescription( int nr );

		public boolean performTest( int nr ) throws Throwable;
	}


	/**
	 * Takes the class name of a Testable, creates it and reports each of its tests.
	 */
	public static void main( String[] args ) throws Exception
	{
		Testable testable = (Testable)Class.forName( args[0] ).getDeclaredConstructor().newInstance();

		for( int nr = 0; nr < testable.getTestCount(); nr++ )
		{
			System.out.println( "Test " + nr + ": " + testable.getTestName( nr ) );
			System.out.println( testable.getTestDescription( nr ) );

			String result;

			try
			{
				result = testable.performTest( nr ) ? "passed" : "failed";
			}
			catch( Throwable t )
			{
				result = "failed: " + t.getMessage();
			}

			System.out.println( "Result: " + result + "\n" );
		}
	}
}
