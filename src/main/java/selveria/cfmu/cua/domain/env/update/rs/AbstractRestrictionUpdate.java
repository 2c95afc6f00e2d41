/*
 * Holds the restriction-state array shared by the restriction updates and plugs it into the model
 * engine's copy, equality, validation and delta operations. Each operation first delegates to the
 * EnvObjectUpdate superclass and then handles states through the one AttributeEngine kept by the
 * static Engine instance, which builds it in initialise. Subclasses report their own type id
 * through typeId(Class), and discriminator uses that id to pick a Discriminator constant.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class AbstractRestrictionUpdate extends EnvObjectUpdate {

	private static final long  serialVersionUID         = 1L;
	public static final String TYPE_ID                  = "_env_update_rs_AbstractRestrictionUpdate";
	private RestrictionStateUpdate[] _states;


	/**
	 * Constant names must equal the subclass type ids exactly, because discriminator resolves them
	 * with Enum.valueOf.
	 */
	public enum Discriminator {
	  _env_update_rs_AerodromeFlightRuleRestrictionUpdate,
	  _env_update_rs_TpAircraftTypeRestrictionUpdate,
	  _env_update_rs_DctLimitRestrictionUpdate,
	  _env_update_rs_HSPTRestrictionUpdate,
	  _env_update_rs_SsrRestrictionUpdate,
	  _env_update_rs_ErrorManagementRestrictionUpdate;
	}

	/**
	 * For an AerodromeFlightRuleRestrictionUpdate, its typeId override treats
	 * AbstractRestrictionUpdate as its superclass and returns
	 * _env_update_rs_AerodromeFlightRuleRestrictionUpdate, giving that constant. An id with no
	 * matching constant, such as this class's own TYPE_ID, makes valueOf throw
	 * IllegalArgumentException.
	 */
	public static Discriminator discriminator(final AbstractRestrictionUpdate value) {
	  return Discriminator.valueOf(value.typeId(AbstractRestrictionUpdate.class));
	}


	@Override
	public String typeId() {
      return TYPE_ID;
	}

	
	@Override

	public Object deltaId() {
		return this;
	}


	// This class's id is reported for itself and its direct superclass; other invokers are resolved upwards.
	@Override
	public String typeId(final Class< ? > invokerClass) {
		return (((invokerClass == AbstractRestrictionUpdate.class) || (invokerClass == AbstractRestrictionUpdate.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass));
	}

    /**
     * Stores the caller's array reference without copying, so later changes to that array show
     * through this update.
     */
    public void setStates(final RestrictionStateUpdate[] value) {
        this._states = value;
    }


    public RestrictionStateUpdate[] getStates() {
        return this._states;
    }


	@Override
	public int hashCode( ) {
		int code = super.hashCode();
		return code;
	}
	

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = (this == o);
		if (!equals) {
			if (super.deepEquals(o, context)) {
				if ((o instanceof AbstractRestrictionUpdate)) {
					final AbstractRestrictionUpdate that = (AbstractRestrictionUpdate) o;
					equals =  Engine.instance._states.deepEquals(this._states, that._states, context);
				}
			}
		}
		return equals;
	}


	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		final ClassTypeValidationError error = super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._states.validate(this._states, context, version));
		return errors;
	}


	/**
	 * Inherited attributes are copied first, then states is deep-copied with the same CopyContext;
	 * the engine returns an Object, hence the array cast.
	 */
	protected void deepCopyAttributes(final AbstractRestrictionUpdate copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._states = (RestrictionStateUpdate[]) Engine.instance._states.deepCopy(this._states, context);
	}


	// Without a policy for this class every attribute is compared; otherwise only the attributes the policy lists.
	protected List<AttributeDelta> deltaAttributes(final AbstractRestrictionUpdate that, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(this._states, that._states, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.states)) {
			final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
			deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(this._states, that._states, algorithm, context));
			}
		}
		return deltas;
	}






	/**
	 * Attribute keys for this class, including the three inherited ones; every constant is
	 * supported in every NMVersion.
	 */
	public enum Attributes implements Versioned {
		uuid,
		uid,
		bid,
		states;






		@Override
		public boolean isSupportedBy(final NMVersion version) {
            return true;
		}
	}


	@Override
	public boolean isSupportedBy(final NMVersion version) {
        return true;
	}

	/**
	 * Its states engine is the one every attribute method above reaches through Engine.instance.
	 */
	public static class Engine extends EnvObjectUpdate.Engine {

		public final static Engine instance = new Engine(AbstractRestrictionUpdate.class, true, false);

		public AttributeEngine<Attributes> _states;
		

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}


		@Override
		protected void initialise() {
			super.initialise();
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RestrictionStateUpdate.Engine.instance));
			final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			this._states = new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}


		@Override
		public AbstractRestrictionUpdate create() {
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate\\'");
		}


	}

}
