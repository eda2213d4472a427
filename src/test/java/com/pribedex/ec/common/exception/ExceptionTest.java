/*
 * Checks the shared behaviour of BaseException and BaseRuntimeException. The logged flag is
 * inherited from a logged cause, even through nested wrappers of either kind.
 * getInitialTAPException follows the cause chain only while each link is one of these two kinds.
 * The error code and params start empty rather than null.
 */
package com.pribedex.ec.common.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ExceptionTest {

	@Test
	public void loggedFlagCarriesOverFromALoggedCause() {
		BaseException logged = new BaseException("db");
		logged.setLogged();
		assertTrue(new BaseRuntimeException("wrap", logged).isLogged());
		// The flag must pass through two levels of wrapping.
		assertTrue(new BaseException(new BaseRuntimeException(logged)).isLogged());
		assertFalse(new BaseException("wrap", new BaseException("fresh")).isLogged());
		assertFalse(new BaseRuntimeException(new IllegalStateException()).isLogged());
	}

	@Test
	public void initialExceptionIsTheDeepestOfTheChain() {
		QueryException deepest = new QueryException();
		BaseException base = new BaseException("a", new BaseRuntimeException("b", deepest));
		assertSame(deepest, base.getInitialTAPException());
		// The chain stops at the foreign IllegalStateException, so the result is the wrapper
		// itself even though a QueryException lies beyond it.
		BaseRuntimeException other = new BaseRuntimeException("c", new IllegalStateException(deepest));
		assertSame(other, other.getInitialTAPException());
		BaseRuntimeException middle = new BaseRuntimeException(new BaseException("d", new RuntimeException()));
		// The RuntimeException at the bottom is foreign, so the deepest link of the right kind is
		// the BaseException cause.
		assertSame(middle.getCause(), middle.getInitialTAPException());
	}

	@Test
	public void unsetErrorCodeAndParamsAreEmpty() {
		for (IBaseExceptcion e : new IBaseExceptcion[] { new BaseException(), new BaseRuntimeException() }) {
			assertEquals("", e.getErrorCode());
			assertTrue(e.getErrorParams().isEmpty());
			e.setErrorCode("E01");
			e.setErrorParams(Arrays.asList("p"));
			assertEquals("E01", e.getErrorCode());
			assertEquals(Arrays.asList("p"), e.getErrorParams());
		}
	}
}
