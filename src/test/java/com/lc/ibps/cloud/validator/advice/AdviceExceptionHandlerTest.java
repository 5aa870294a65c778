/*
 * Sends requests through MockMvc to the example controller's endpoints. It checks that validation
 * failures and thrown exceptions come back as HTTP 200 with a JSON body whose state is 400 and
 * whose cause holds the error text.
 */
package com.lc.ibps.cloud.validator.advice;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasLength;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class AdviceExceptionHandlerTest {

	@Autowired
	private MockMvc mvc;

	@Test
	void bodyFieldErrorsBecomeTheCause() throws Exception {
		// Both fields break their constraints, so the cause is two "field:message;" entries. The
		// length of 62 is 23 for the name entry plus 39 for the age entry, which proves nothing
		// else is added. The two containsString checks hold in either order.
		mvc.perform(post("/users").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"\",\"age\":0}"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.state").value(400))
				.andExpect(jsonPath("$.cause", allOf(containsString("name:must not be blank;"),
						containsString("age:must be greater than or equal to 1;"), hasLength(62))));
	}

	@Test
	void parameterViolationsBecomeTheCause() throws Exception {
		// Page 0 breaks the @Min(1) parameter constraint, and the expected cause is the message
		// alone, with no field prefix.
		mvc.perform(get("/items").param("page", "0"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.state").value(400))
				.andExpect(jsonPath("$.cause").value("must be greater than or equal to 1;"));
	}

	@Test
	void otherExceptionsGiveTheirMessage() throws Exception {
		mvc.perform(get("/fail").param("reason", "boom"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.state").value(400))
				.andExpect(jsonPath("$.cause").value("boom"));
		// With no reason parameter the request fails while binding the parameter, before the
		// method runs, so the cause only has to name the parameter in quotes.
		mvc.perform(get("/fail"))
				.andExpect(jsonPath("$.state").value(400))
				.andExpect(jsonPath("$.cause", containsString("'reason'")));
	}

}
