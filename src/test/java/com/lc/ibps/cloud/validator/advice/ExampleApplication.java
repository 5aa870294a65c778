/*
 * Starts a Spring Boot app that scans this package and serves endpoints whose inputs are built to
 * fail in set ways. Failures from body validation, parameter validation and an uncaught exception
 * can then be tested.
 */
package com.lc.ibps.cloud.validator.advice;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例应用：扫描本包，注册异常处理切面
 *
 */
@SpringBootApplication
public class ExampleApplication {

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}

	/**
	 * 示例控制器
	 */
	@RestController
	@Validated
	public static class ExampleController {

		@PostMapping("/users")
		public String save(@Valid @RequestBody User user) {
			return user.name;
		}

		@GetMapping("/items")
		public int list(@RequestParam @Min(1) int page) {
			return page;
		}

		@GetMapping("/fail")
		public void fail(@RequestParam String reason) {
			throw new IllegalStateException(reason);
		}

	}

	/**
	 * 示例实体
	 */
	public static class User {

		@NotBlank
		public String name;

		@Min(1)
		public int age;

	}

}
