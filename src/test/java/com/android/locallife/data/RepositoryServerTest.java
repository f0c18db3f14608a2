/*
 * Runs the real UserRepository against the server rule. It requests an SMS code, fails a login
 * with a code that is surely wrong, logs in with the sent code, then reads the user center. The
 * last step depends on the login's session reaching the next request.
 */
package com.android.locallife.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.core.connection.base.exception.ErrorCodeException;
import com.android.locallife.data.entity.LoginEntity;
import com.android.locallife.data.entity.PhoneCodeEntity;
import com.android.locallife.data.entity.UserCenterEntity;
import com.android.locallife.support.Result;
import com.android.locallife.support.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepositoryServerTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void logInWithSmsCodeThenProfileIsReadThroughTheCookie() throws Exception {
        Result<PhoneCodeEntity> code = new Result<>();
        UserRepository.getInstance().phoneCode("13800000001", code);
        // await returns whatever the callback delivered, either an entity or a throwable, hence
        // the casts below.
        code.await();

        // Reads back the code the server recorded for this number from its store.
        String sent = serverRule.server.store.lastSmsCode("13800000001");
        Result<LoginEntity> wrong = new Result<>();
        // Picks whichever of the two codes differs from the sent one, so this login is wrong
        // whatever code was sent.
        UserRepository.getInstance().login("13800000001", sent.equals("000000") ? "111111" : "000000", wrong);
        // A wrong code comes back as an ErrorCodeException with code 202.
        assertEquals(202, ((ErrorCodeException) wrong.await()).errorCode);

        Result<LoginEntity> login = new Result<>();
        UserRepository.getInstance().login("13800000001", sent, login);
        assertTrue(login.await() instanceof LoginEntity);

        Result<UserCenterEntity> profile = new Result<>();
        UserRepository.getInstance().userCenter(profile);
        // The profile carries the same phone number the login used.
        assertEquals("13800000001", ((UserCenterEntity) profile.await()).phone_number);
    }
}
