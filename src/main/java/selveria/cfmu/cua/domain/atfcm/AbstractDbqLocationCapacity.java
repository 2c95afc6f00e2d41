/*
 * Holds a single DbqLocationCapacity delegate behind an abstract model class, with Discriminator
 * naming the concrete subtypes. The equality, validation, copy and delta methods all work on that
 * delegate through the AttributeEngine that Engine.initialise assigns to
 * Engine.instance._delegate, and that field is null before initialise. The role-only validate
 * entry points add version 24.0.0 and an IEM DEFAULT context, then call the subclass's abstract
 * validate. That method can use validateClass to combine version and attribute errors.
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

public abstract class AbstractDbqLocationCapacity implements ModelClass {
	

	@SuppressWarnings("all")
	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "_atfcm_AbstractDbqLocationCapacity";

	public enum Discriminator {
		_atfcm_DbqLocationCapacitySp,
		_atfcm_DbqLocationCapacityTv,
		_atfcm_DbqLocationCapacityAs,
		_atfcm_DbqLocationCapacityAd,
		_atfcm_DbqLocationCapacityAz
	}

	/**
	* Helper to get the {@link Discriminator} for {@link selveria.cfmu.cua.domain.atfcm.AbstractDbqLocationCapacity} instances.
	* @param value instance to discriminate
	* @return discriminator value to enable a switch statement
	*/
	public static Discriminator discriminator(AbstractDbqLocationCapacity value) {
		// valueOf needs the exact constant name. Since the base typeId yields TYPE_ID, which is
		// not listed, a subclass must override typeId(Class), or this throws
		// IllegalArgumentException.
		return Discriminator.valueOf(value.typeId(AbstractDbqLocationCapacity.class));
	}

	public String typeId() {
		return TYPE_ID;
	}

	public Object deltaId() {
		// The object itself serves as its delta identity.
		return this;
	}
	
	public String typeId(Class<?> invokerClass) {
		// Ignores the invoker class and returns plain typeId().
		return typeId();
	}
	
	/**
	 * Sole attribute. It may be null, and it is handed unchanged to every engine call.
	 */
	private DbqLocationCapacity _delegate;
	


	public void setDelegate(DbqLocationCapacity _delegate_) {
		_delegate = _delegate_;
	}


	public DbqLocationCapacity getDelegate() {
		return _delegate;
	}



	@Override
	public int hashCode() {
		// Returns 0 for every instance, which keeps it consistent with equals, since equals
		// compares content.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Non-ComplexModelObject arguments, including null, are never equal. Others are compared
		// in depth under an IEM context.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}
	
	/**
	 * Fallback version 24.0.0 for the overloads without a version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
	public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		// Wraps the role in an IEM context with ValidationContext.DEFAULT before the subclass
		// validates.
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
		// Identity is checked first. Two distinct instances are equal only if both are
		// AbstractDbqLocationCapacity and the engine judges their delegates deep-equal.
		boolean equals = this == o;
		if (!equals) {
			if (o instanceof AbstractDbqLocationCapacity) {
				AbstractDbqLocationCapacity that = (AbstractDbqLocationCapacity) o;
				equals = Engine.instance._delegate.deepEquals(_delegate, that._delegate, context);
			}
		}
		return equals;
	}


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
  		
  		ClassTypeValidationError error = null;
  		// This class supports every version, so only a subclass override of isSupportedBy can
  		// produce this error.
  		if (!isSupportedBy(version)) {
  			error = new ClassTypeValidationError();
  			error.setUnsupportedVersion(version.format(3));
  		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
  		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
  		
  		// Element and keyed error inputs are null, so the result reflects only the version check
  		// and the attribute errors.
  		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  	}
	

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The delegate's validation result is merged into an initially null list.
		errors = AttributeEngine.add(errors, Engine.instance._delegate.validate(_delegate, context, version));
		return errors;
 	}
	

	protected void deepCopyAttributes(AbstractDbqLocationCapacity copy, CopyContext context) {
		// Assigns the copy the engine's deep copy of this delegate, cast to DbqLocationCapacity.
		copy._delegate = (DbqLocationCapacity)Engine.instance._delegate.deepCopy(_delegate, context);
	}

	
	protected List<AttributeDelta> deltaAttributes(AbstractDbqLocationCapacity that, DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// No policy means a default comparison of the delegate. A policy that omits the delegate
		// attribute yields null, and one that lists it supplies the algorithm to use.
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
	 * Declares delegate as the only attribute, supported in all versions.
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
		 * Abstract, non-final engine whose _delegate is set only by initialise.
		 */
		public static final Engine instance = new Engine(AbstractDbqLocationCapacity.class, true, false);
		
		public AttributeEngine<Attributes> _delegate;
		

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// The DbqLocationCapacity engine handles delegate values. The context maps and the
			// affecting set stay empty, so no context changes the engine or the presence used.
			TypeEngine defaultEngine = new ClassTypeEngine(DbqLocationCapacity.Engine.instance);
			
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			
 			_delegate = new AttributeEngine<Attributes>(Attributes.delegate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			

		}

		public AbstractDbqLocationCapacity create() {
			// Throws on every call, since the engine describes an abstract type.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AbstractDbqLocationCapacity\\'");
		}

		
	}


}
