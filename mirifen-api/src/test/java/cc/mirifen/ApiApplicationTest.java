/*
 * Boots the whole application on a random port and checks, through a real HTTP call, that
 * /index/health answers.
 */
package cc.mirifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Starts the API program as its start class does, against the servers of scripts/services.sh, and calls it
 * through its interceptors.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ApiApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    public void healthAnswers() {
        ResponseEntity<String> response = rest.getForEntity("/index/health", String.class);
        assertEquals(200, response.getStatusCodeValue());
        // The body is the assertion message, so a failure shows what came back; the check only
        // needs "success" somewhere in the text.
        assertTrue(response.getBody(), response.getBody().contains("success"));
    }
}
