/*
 * Model object holding one optional text message, with the generic model operations built around
 * it: deep equality, deep copy, validation against an NM version, and attribute-by-attribute delta
 * computation. Each operation hands the message to the per-attribute engine in the shared
 * Engine.instance, so that engine's _msg field must be built by initialise before any of them run.
 * Validation and delta record visited objects in the context they are given, so repeated or cyclic
 * visits within one context reuse the first result instead of recursing again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OplogMsg implements ModelClass {
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_atfcm_OplogMsg";

	public OplogMsg() {
	}

	/** This method always returns {@link #TYPE_ID}. */
	
	public String typeId() {
		return TYPE_ID;
	}

	/** Default id for delta policies is the object instance.
	 */
	public Object deltaId() {
		return this;
	}

	
	/**
	 * The invoker class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Null means no message; the value is passed unchanged to the attribute engine for comparison,
	 * copying and validation.
	 */
	private String _msg;
	
	
	/** 
		@see #getMsg
	 */
	public void setMsg(String _msg) {
		this._msg = _msg;
	}

	/** 
		@see #setMsg
	 */
	public String getMsg() {
		return _msg;
	}

	
	public int hashCode() {
		// Every instance hashes to 0, so objects that compare equal always share a hash code
		// whatever their message.
		int code = 0;
		return code;
	}

	/** Default behaviour is to check for deep equality. */
	
	final public boolean equals(Object o) {
		// Anything that is not a ComplexModelObject, including null, is unequal; otherwise the
		// comparison is deep and uses a new IEM context on each call.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
		}
		else { 
			return false;
		}
	}

	/**
	 * Static field to keep the current NM version
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/** Default behaviour is to validate for current NM version */
	final public ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	final public ClassTypeValidationError validate(String role, NMVersion version) {
		// The role goes into a new IEM context with the DEFAULT validation context, so no visited
		// state carries over from earlier calls.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT,role),version);
	}

	/** Default behaviour is to validate for current NM version */
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}		

	/** Default behaviour is to map to its specific delta class */
	final public ClassTypeDelta delta(ModelObject o) {
		// A new DeltaContext per call means visited pairs are not shared with any other
		// comparison.
		return delta(o,new DeltaContext(ExchangeModelType.IEM));
	}

	/** Default behaviour is to map to its specific class type */
	public OplogMsg copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity short-circuits to true; a different object counts as equal only when it is an
		// OplogMsg whose message the string engine judges equal.
		boolean equals = this == o;
		if ( ! equals && o instanceof OplogMsg) {
			OplogMsg that = (OplogMsg) o;
			equals =
				Engine.instance._msg.deepEquals(_msg,that._msg,context)
			;
		}
		return equals;
	}

	

		
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked visited before validateClass runs, so a nested call for the same
		// object in the same context takes the stored details instead of validating again.
		// Afterwards the result, which may be null, is stored for later calls.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this,error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError error = null;
		// Every Attributes constant supports every version, so as the enum stands this branch
		// never adds an unsupported-version error.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		
		
		
		// The version error and attribute errors are merged under this type id; the element and
		// generic error slots are always null here.
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
				emElementErrorsStr, validationErrorsStr);
		return error;
	}
	

	private List<AttributeValidationError> validateAttributes(ValidateContext context,
			NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		// The list starts as null and holds only what the message engine reports for this role and
		// version.
		errors = AttributeEngine.add(errors,Engine.instance._msg.validate(_msg,context,version));
		return errors;
		
	}
	
	
						
	
	public OplogMsg deepCopy(CopyContext context) {
		OplogMsg copy = new OplogMsg();
		deepCopyAttributes(copy,context);
		return copy;
	}

	protected void deepCopyAttributes(OplogMsg copy,CopyContext context) {
		// The string engine copies through the same context and returns Object, hence the cast.
		copy._msg = (String) Engine.instance._msg.deepCopy(_msg,context);
		
	}
	
	
	public ClassTypeDelta delta(ModelObject o,DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		// A pair already seen in this context returns the delta stored for it.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null right side yields only a null-delta with left FALSE and right TRUE; no
			// attributes are compared.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Reached only when both type ids are equal.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((OplogMsg) o, context);
				// A null list means no attribute differs, so the method returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
				    delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Details are recorded only for non-null deltas.
			if (delta != null) {
				context.setVisitedDetails(identityPair,delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(OplogMsg that,DeltaContext context) {
		List<AttributeDelta> deltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// Without a policy for TYPE_ID the message is compared with the default algorithm. With a
		// policy, it is compared only if the policy lists Attributes.msg, using the algorithm the
		// policy supplies; otherwise deltas stays null and no delta is reported.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas,Engine.instance._msg.delta(_msg,that._msg,context));
		} else {
				if (classPolicy.containsAttribute(Attributes.msg)) {
					TypeDeltaAlgorithm algorithm = classPolicy.
						getTypeDeltaAlgorithm(Attributes.msg);
					deltas = AttributeEngine.add(deltas, 
						Engine.instance._msg.delta(_msg,that._msg,algorithm,context));
				}
			}
		return deltas;
		
	}
	
	

		
	/** Attributes enumeration for class OplogMsg. */
	public static enum Attributes implements Versioned {
		msg;

		
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	public boolean isSupportedBy(NMVersion version) {
		boolean supported = true;
		
		// The constants are combined with AND; since each returns true, the result is true for any
		// version.
		for (Attributes attr : Attributes.values()) {
			supported &= attr.isSupportedBy(version);
		}
		return supported;
	}
	
	
	/** Engine class for OplogMsg.
	 */
	   public static class Engine extends ClassEngine {
	/**
	 * Single shared engine through which every OplogMsg method reaches its attribute engines.
	 */
	public static final Engine instance = new Engine(OplogMsg.class,false,false);

		
	/**
	 * Assigned only in initialise, so it stays null until that runs.
	 */
	public AttributeEngine<Attributes> _msg;

		
	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract,isFinal);
		}

		
	protected void initialise() {
			super.initialise();
			
				HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
				
				// IEM string engine; every other constructor argument is null or false.
				TypeEngine defaultEngine = new StringTypeEngine(
					ExchangeModelType.IEM,
					null,
					null,
					false,false,null,null);
				// The contextual maps and the affecting-context set are all empty, so the default
				// string engine applies in every validation context.
				Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
				
				
				Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
				
				
				_msg = new AttributeEngine<Attributes>(
					Attributes.msg,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts
				);
				
			
		}

		
	public OplogMsg create() {
			return new OplogMsg();
		}
		
	}
	   
}
