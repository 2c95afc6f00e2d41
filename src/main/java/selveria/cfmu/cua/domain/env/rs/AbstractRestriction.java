package selveria.cfmu.cua.domain.env.rs;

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
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class AbstractRestriction extends EnvObject {
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_rs_AbstractRestriction";

	/**
	 * Constant names match the TYPE_ID strings of the concrete restriction classes, because
	 * discriminator() looks them up by name.
	 */
	public static enum Discriminator {
		_env_rs_TpAircraftTypeRestriction,
		_env_rs_AerodromeFlightRuleRestriction,
		_env_rs_ErrorManagementRestriction,
		_env_rs_HSPTRestriction,
		_env_rs_DctLimitRestriction,
		_env_rs_SsrRestriction;
	}

	/**
	 * Asks the object for its type id as seen from AbstractRestriction. For an
	 * AerodromeFlightRuleRestriction this gives "_env_rs_AerodromeFlightRuleRestriction", which
	 * matches a constant. A type id with no matching constant makes valueOf throw
	 * IllegalArgumentException, and a null value throws NullPointerException.
	 */
	public static Discriminator discriminator(AbstractRestriction value) {
		return Discriminator.valueOf(value.typeId( AbstractRestriction.class ));
	}

	/**
	 * @return TYPE_ID associé à cet objet.
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * @return l'objet lui-même, utilisé comme identifiant de delta.
	 */
	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * @param invokerClass classe appelante
	 * @return TYPE_ID associé à cet objet au sein de sa hiérarchie d'héritage.
	 */
	@Override
	public String typeId( Class<?> invokerClass ) {
		// Each level answers for itself and for its direct superclass, and passes other callers up
		// the chain. With EnvObject.class as caller, a subclass delegates here and gets
		// "_env_rs_AbstractRestriction".
		if( invokerClass == AbstractRestriction.class || invokerClass == AbstractRestriction.class.getSuperclass()) return TYPE_ID;
		else return super.typeId( invokerClass );
	}

	public void setStates(AbstractRestrictionState[] _states) {
		this._states = _states;
	}

	public AbstractRestrictionState[] getStates() { return _states; }

	private AbstractRestrictionState[] _states;

	/**
	 * @return code de hâchage.
	 */
	@Override
	public int hashCode() {
		// Only the inherited hash is used; states do not contribute to it.
		int code = super.hashCode();
		return code;
	}

	/**
	 * Détermine l'égalité avec un autre objet.
	 * @param o l'objet complexe qui sert de comparateur
	 * @param context le contexte d'égalité
	 * @return <code>true</code> si égaux ; <code>false</code> sinon.
	 */
	@Override
	public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
		// Identity short-circuits. Otherwise the inherited attributes must match first, then the
		// states arrays are compared through the engine, so the comparison uses the given context.
		boolean equals = (this == o);
		if( ! equals && super.deepEquals(o, context ) ) {
			if( o instanceof AbstractRestriction ) {
				final AbstractRestriction that = (AbstractRestriction)o;
				equals = Engine.instance._states.deepEquals(_states, that._states, context);
			} 
		}
		return equals;
	}

	/**
	 * Validation d'un objet vis-à-vis des spécifications de sa propre classe.
	 * @param context contexte de validation
	 * @param version contexte de version
	 * @return un objet de validation ou <code>null</code> si aucune information d'erreur associée à la classe
	 */
	@Override
	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {
		ClassTypeValidationError error = super.validateClass(context, version);
		// Attribute errors are merged with the inherited class error under this type id. The two
		// null arguments add no element-level or keyed errors.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Méthode de validation des attributs d'un objet vis-à-vis des spécifications de leur propre classe.
	 * @param context contexte de validation
	 * @param version contexte de version
	 * @return un objet de validation ou <code>null</code> si aucune information d'erreur associée aux attributs de la classe
	 */
	private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version ) {
		List<AttributeValidationError> errors = null;
		// AttributeEngine.add accumulates onto a list that may still be null.
		errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));
		return errors;
	}

	/**
	 * Copie "profonde" des attributs de l'objet (utilisé notamment pour les héritages).
	 * @param copy l'objet copie
	 */
	protected void deepCopyAttributes( AbstractRestriction copy, CopyContext context ) {
		// The superclass copies inherited attributes first. The cast holds because the states
		// engine is an array engine of AbstractRestrictionState.
		super.deepCopyAttributes(copy, context );
		copy._states = (AbstractRestrictionState[])Engine.instance._states.deepCopy(_states, context);
	}

	/**
	 * Identifiants des attributs de la classe.
	 */
	public static enum Attributes implements Versioned {
		uuid,
		uid,
		bid,
		states;

		public boolean isSupportedBy(NMVersion version) {
			switch(this) {
			default:
				return true;
			}
		}
	}
	/**
	 * @return true si l'objet est disponible dans la version considérée
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Opération technique chargée de la construction de l'objet de délta (utilisé notamment pour les héritages).
	 * @param that objet de référence auquel on souhaite comparer l'objet courant
	 * @param context contexte de deltas
	 * @return liste d'attributsDelta ou <code>null</code> si aucune attribut n'a été modifié 
	 */
	protected List<AttributeDelta> deltaAttributes(AbstractRestriction that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy for this type id, states are always compared with the default algorithm.
		// With a policy, states are compared only if the policy lists them, using the algorithm it
		// gives.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(AbstractRestriction.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.states)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
				deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states, that._states, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends EnvObject.Engine {
		/**
		 * Registered as abstract and not final, so only subclass engines create instances.
		 */
		public static final Engine instance = new Engine(AbstractRestriction.class, true, false);
		public AttributeEngine<Attributes> _states;
		/**
		 * Constructeur.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		/**
		 * Initialisation
		 */
		@Override
		protected void initialise() {
			super.initialise( );
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// The default engine handles an array whose elements are validated, copied and
			// compared through the AbstractRestrictionState engine.
			final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AbstractRestrictionState.Engine.instance));
			final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// Empty maps and set: no context-specific engine or optionality is registered for
			// states.
			_states = new AttributeEngine( Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		@Override
		public AbstractRestriction create() {
			// Always throws, because concrete instances come from subclass engines.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.rs.AbstractRestriction\\'");
		}
	}
}
