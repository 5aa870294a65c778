/*
 * Spring controller advice that turns exceptions thrown by controllers into an APIResult body with
 * state 400 and a cause text. Validation failures on a bound argument object report each field as
 * "field:message;", constraint violations on method parameters report each message followed by
 * ";", and any other exception reports its own message and is logged at error level. Spring picks
 * the handler whose exception type is closest, so the two validation handlers win over the
 * catch-all.
 */
package com.lc.ibps.cloud.validator.advice;

import com.lc.ibps.base.web.context.RequestContext;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 控制器异常处理切面
 *
 */
@ControllerAdvice
public class AdviceExceptionHandler {

	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 处理控制器方法实体参数验证器异常
	 *
	 * @param exception 异常
	 * @return 操作结果
	 */
	@ExceptionHandler(MethodArgumentNotValidException.class)
	@ResponseBody
	public APIResult<Void> handleMethodArgumentNotValidException(MethodArgumentNotValidException exception) {
		logger.debug("Handle method argument not valid exception...");
		APIResult<Void> result = new APIResult<>();
		result.setState(HttpStatus.BAD_REQUEST.value());
		StringBuilder errBuilder = new StringBuilder();
		BindingResult bindingResult = exception.getBindingResult();
		// Only field errors are collected, not object-level errors. For example, errors on name
		// and age give "name:must not be blank;age:must be positive;", with a trailing semicolon.
		for (int i = 0; i < bindingResult.getFieldErrors().size(); i++) {
			FieldError fieldError = bindingResult.getFieldErrors().get(i);
			logger.debug("Message field is {}, message is {}.", fieldError.getField(), fieldError.getDefaultMessage());
			errBuilder.append(fieldError.getField()).append(":").append(fieldError.getDefaultMessage()).append(";");
		}
		result.setCause(errBuilder.toString());
		return result;
	}

	/**
	 * 处理控制器方法参数验证器异常
	 *
	 * @param exception 异常
	 * @return 操作结果
	 */
	@ExceptionHandler(ConstraintViolationException.class)
	@ResponseBody
	public APIResult<Void> handleValidatorException(ConstraintViolationException exception) {
		logger.debug("Handle constraint violation exception...");
		APIResult<Void> result = new APIResult<>();
		result.setState(HttpStatus.BAD_REQUEST.value());
		Set<ConstraintViolation<?>> violations = exception.getConstraintViolations();
		StringBuilder errBuilder = new StringBuilder();
		// Messages follow the set's iteration order, so their order in the cause text is not
		// fixed. The template key is only logged.
		for (ConstraintViolation<?> item : violations) {
			String messageTemplate = item.getMessageTemplate();
			String message = item.getMessage();
			logger.debug("Message template key is {}, message is {}.", messageTemplate, message);
			errBuilder.append(message).append(";");
		}
		result.setCause(errBuilder.toString());
		return result;
	}

	/**
	 * 处理全局异常
	 *
	 * @param exception 异常
	 * @return 操作结果
	 */
	@ExceptionHandler(Exception.class)
	@ResponseBody
	public APIResult<Void> handleException(Exception exception) {
		logger.debug("Handle exception...");

		// Only the parameter names are logged, not their values, and only at debug level.
		HttpServletRequest request = RequestContext.getHttpServletRequest();
		Map<String, String[]> requestMap = request.getParameterMap();
		logger.debug("{}", requestMap.keySet());

		APIResult<Void> result = new APIResult<>();
		// The state is 400 whatever the exception type.
		result.setState(HttpStatus.BAD_REQUEST.value());
		// The cause is the raw exception message, which can be null.
		result.setCause(exception.getMessage());
		logger.error("Global exception:", exception);
		return result;
	}

}
