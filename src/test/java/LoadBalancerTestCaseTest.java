//---------------------------------------------------------------------------------------------------------------------
// Tests for the description of a scenario
//---------------------------------------------------------------------------------------------------------------------

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;


/**
 * Pins the exact text of LoadBalancerTestCase.getDescription: start situation, events fired and
 * end situation. Each section is headed by a title underlined with '=' of equal length, and the
 * sections are split by a blank line.
 */
public class LoadBalancerTestCaseTest
{

	@Test
	public void describesStartEventsAndEnd()
	{
		// One event of each of the four kinds, to fix the wording of each.
		LoadBalancerTestCase testCase = new LoadBalancerTestCase(
				"Move",
				new Snapshot[]{ new Snapshot( "HAL", new String[]{ "Al" } ) },
				new Event[]{
					new UserEvent  ( "Bert",  UserStatus.USER_ENTERS ),
					new UserEvent  ( "Al",    UserStatus.USER_LEAVES ),
					new ServerEvent( "Cryon", ServerStatus.SERVER_UP ),
					new ServerEvent( "HAL",   ServerStatus.SERVER_DOWN ) },
				new Snapshot[]{ new Snapshot( "Cryon", new String[]{ "Bert" } ) } );

		// Servers show as '* Server', their users as '  - User' under them, and events as '->'
		// lines.
		assertEquals( "START SITUATION\n===============\n* Server \"HAL\"\n  - User \"Al\"\n\n"
		              + "EVENTS FIRED\n============\n-> User \"Bert\" enters\n-> User \"Al\" leaves\n"
		              + "-> Server \"Cryon\" goes up\n-> Server \"HAL\" goes down\n\n"
		              + "END SITUATION\n=============\n* Server \"Cryon\"\n  - User \"Bert\"\n",
		              testCase.getDescription() );
	}


	@Test
	public void describesEmptySituationsAndNoEvents()
	{
		// With nothing in any part, each section prints a placeholder line instead.
		String description = new LoadBalancerTestCase( "Empty", new Snapshot[]{ }, new Event[]{ }, new Snapshot[]{ } ).getDescription();

		assertTrue( description, description.startsWith( "START SITUATION\n===============\n* No active servers\n" ) );
		assertTrue( description, description.contains( "============\n* No events fired" ) );
		// The end section is checked only by its tail, so the trailing newline after the
		// placeholder counts.
		assertTrue( description, description.endsWith( "=============\n* No active servers\n" ) );
	}
}
