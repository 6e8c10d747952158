//---------------------------------------------------------------------------------------------------------------------
// Tests for the rules of ServerImpl that the balancing rests on
//---------------------------------------------------------------------------------------------------------------------

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;


/**
 * Checks the ServerImpl rules that balancing relies on: identity and order by name only, and how
 * users are added and removed.
 */
public class ServerImplTest
{

	@Test
	public void equalsAndOrdersByName()
	{
		Server hal = new ServerImpl( "HAL", ServerStatus.SERVER_UP );

		// Status plays no part in equals or hashCode.
		assertEquals( hal, new ServerImpl( "HAL", ServerStatus.SERVER_DOWN ) );
		assertEquals( hal.hashCode(), new ServerImpl( "HAL", ServerStatus.SERVER_DOWN ).hashCode() );
		assertFalse( hal.equals( new ServerImpl( "Cryon", ServerStatus.SERVER_UP ) ) );
		// 'B' sorts before 'H', so Big Blue compares below HAL.
		assertTrue( new ServerImpl( "Big Blue", ServerStatus.SERVER_UP ).compareTo( hal ) < 0 );
	}


	@Test
	public void removeUserTakesOffOneEntryAndNullIsIgnored()
	{
		User al   = new User( "Al" );
		User bert = new User( "Bert" );
		Server hal = new ServerImpl( "HAL", ServerStatus.SERVER_UP, new User[]{ al, bert, al } );

		hal.assignUser( null );
		// The null assign adds nothing, and removing Al drops only his first entry: [Al, Bert, Al]
		// becomes [Bert, Al].
		hal.removeUser( al );

		assertArrayEquals( new User[]{ bert, al }, hal.getUsers() );
	}
}
