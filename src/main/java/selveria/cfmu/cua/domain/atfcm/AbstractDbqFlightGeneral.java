/*
 * Wraps one DbqLocationCapacity delegate as an abstract model class whose concrete subtypes are
 * told apart by the Discriminator constants. Equality, validation, deep copy and delta computation
 * all pass the delegate through the single AttributeEngine that Engine.initialise stores in
 * Engine.instance._delegate. That field stays null until initialise has run. Validation enters
 * through the role-based overloads, which supply version 24.0.0 and an IEM context before reaching
 * the subclass's abstract validate, and validateClass merges version and attribute errors into one
 * result.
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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class AbstractDbqFlightGeneral implements ModelClass {
	

	@SuppressWarnings("all")
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "_atfcm_AbstractDbqFlightGeneral";

	public enum Discriminator {
		_atfcm_DbqFlightGeneralSuspPt,
		_atfcm_DbqFlightGeneralSuspRg,
		_atfcm_DbqFlightGeneralSuspDb,
		_atfcm_DbqFlightGeneralTwrDl,
		_atfcm_DbqFlightGeneralSuspTv,
		_atfcm_DbqFlightGeneralLog,
		_atfcm_DbqFlightGeneralWirLst,
		_atfcm_DbqFlightGeneralAf,
		_atfcm_DbqFlightGeneralRegLst,
		_atfcm_DbqFlightGeneralLstAll,
		_atfcm_DbqFlightGeneralArcid,
		_atfcm_DbqFlightGeneralLstMk,
		_atfcm_DbqFlightGeneralLstDb,
		_atfcm_DbqFlightGeneralLstAo,
		_atfcm_DbqFlightGeneralLstAd,
		_atfcm_DbqFlightGeneralLstAz,
		_atfcm_DbqFlightGeneralLstAs,
		_atfcm_DbqFlightGeneralData,
		_atfcm_DbqFlightGeneralLstTv,
		_atfcm_DbqFlightGeneralLstPt,
		_atfcm_DbqFlightGeneralLstRg,
		_atfcm_DbqFlightGeneralSuspAs,
		_atfcm_DbqFlightGeneralSuspAo,
		_atfcm_DbqFlightGeneralSuspAz,
		_atfcm_DbqFlightGeneralSuspAd
	}

	/**
	* Helper to get the {@link Discriminator} for {@link selveria.cfmu.cua.domain.atfcm.AbstractDbqFlightGeneral} instances.
	* @param value instance to discriminate
	* @return discriminator value to enable a switch statement
	*/
	public static Discriminator discriminator(AbstractDbqFlightGeneral value) {
		// Matches the instance's type id to a constant by exact name. The base typeId returns
		// TYPE_ID, which is not a constant, so a concrete subclass must override typeId(Class) to
		// return one of the listed names, or valueOf throws IllegalArgumentException.
		return Discriminator.valueOf(value.typeId(AbstractDbqFlightGeneral.class));
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		// Deltas identify an instance by the object itself rather than by any key value.
		return this;
	}
	
	/**
	 * The invoker class is ignored, so this returns the same value as typeId().
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}
	
	/**
	 * The only attribute. It is null until setDelegate or deepCopyAttributes assigns it, and every
	 * engine call below receives it as is.
	 */
	private DbqFlightGeneral _delegate;
	


	public void setDelegate(DbqFlightGeneral _delegate_) {
		_delegate = _delegate_;
	}


	public DbqFlightGeneral getDelegate() {
		return _delegate;
	}



	@Override
	public int hashCode() {
		// Every instance hashes to 0, which stays consistent with the content-based equals
		// whatever the delegate holds.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Only ComplexModelObject arguments are compared, through deepEquals with an IEM context;
		// anything else, null included, is unequal.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}
	
	/**
	 * Version 24.0.0 is used by every overload that is not given a version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
	public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Builds a DEFAULT validation context for the IEM exchange model with the given role, then
		// dispatches to the subclass's implementation.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);
	

	public final ClassTypeDelta delta(ModelObject o) {
		return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once. Otherwise two instances are equal when the
		// attribute engine finds their delegates deep-equal, and an object of another type stays
		// unequal.
		boolean equals = this == o;
		if (!equals) {
			if (o instanceof AbstractDbqFlightGeneral) {
				AbstractDbqFlightGeneral that = (AbstractDbqFlightGeneral) o;
				equals = Engine.instance._delegate.deepEquals(_delegate, that._delegate, context);
			}
		}
		return equals;
	}


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
  		
  		ClassTypeValidationError error = null;
  		// isSupportedBy returns true in this class, so this error only arises if a subclass
  		// overrides it; the version text comes from format(3).
  		if (!isSupportedBy(version)) {
  			error = new ClassTypeValidationError();
  			error.setUnsupportedVersion(version.format(3));
  		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
  		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
  		
  		// No element-level or keyed errors are collected here, so the combined result carries only
  		// the version error and the attribute errors, either of which may be null.
  		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  	}
	

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// Starts from null and lets AttributeEngine.add merge the delegate's validation result
		// into the list.
		errors = AttributeEngine.add(errors, Engine.instance._delegate.validate(_delegate, context, version));
		return errors;
 	}
	

	protected void deepCopyAttributes(AbstractDbqFlightGeneral copy, CopyContext context) {
		// The copy's delegate becomes whatever the engine's deepCopy returns for this delegate
		// under the same context, cast to DbqFlightGeneral.
		copy._delegate = (DbqFlightGeneral)Engine.instance._delegate.deepCopy(_delegate, context);
	}

	
	protected List<AttributeDelta> deltaAttributes(AbstractDbqFlightGeneral that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// With no delta policy for this type, the delegate is compared with the default algorithm.
		// With a policy, it is compared only if the policy lists the delegate attribute, using
		// that attribute's algorithm; otherwise null is returned.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._delegate.delta(_delegate, that._delegate, context));
		} else if (classPolicy.containsAttribute(Attributes.delegate)) {
			TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegate);
			deltas = AttributeEngine.add(deltas, Engine.instance._delegate.delta(_delegate, that._delegate, algorithm, context));
		}
		return deltas;
		
	}

	

	/**
	 * Names the single attribute for policies and engines; delegate is supported by every version.
	 */
	public enum Attributes implements Versioned{

		delegate{
			public boolean isSupportedBy(NMVersion version) { return true;}
		}
		;

        public abstract boolean isSupportedBy(NMVersion version);

	}
  	
  	public boolean isSupportedBy(NMVersion version) {
  		return true;
  	}
  	


	public static class Engine extends ClassEngine {
		
		/**
		 * Shared engine for this type, flagged abstract and not final.
		 */
		public static final Engine instance = new Engine(AbstractDbqFlightGeneral.class, true, false);
		
		public AttributeEngine<Attributes> _delegate;
		

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// Delegate values are handled by the DbqFlightGeneral class engine. The context maps
			// and the affecting-context set stay empty, so no validation context overrides that
			// engine or the attribute's presence.
			TypeEngine defaultEngine = new ClassTypeEngine(DbqFlightGeneral.Engine.instance);
			
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
 			_delegate = new AttributeEngine<Attributes>(Attributes.delegate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			

		}

		public AbstractDbqFlightGeneral create() {
			// Always throws, because this engine describes an abstract type.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AbstractDbqFlightGeneral\\'");
		}

		
	}


}
