package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Adds one attribute, condition, to the inherited restriction state.
 */
public class AerodromeFlightRuleRestrictionState extends AbstractRestrictionState {
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_rs_AerodromeFlightRuleRestrictionState";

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
		// Answers for itself and for AbstractRestrictionState, and delegates other callers upward.
		if( invokerClass == AerodromeFlightRuleRestrictionState.class || invokerClass == AerodromeFlightRuleRestrictionState.class.getSuperclass()) return TYPE_ID;
		else return super.typeId( invokerClass );
	}

	public void setCondition(RestrictionAFFlowCondition _condition) {
		this._condition = _condition;
	}

	public RestrictionAFFlowCondition getCondition() { return _condition; }

	private RestrictionAFFlowCondition _condition;

	/**
	 * @return code de hâchage.
	 */
	@Override
	public int hashCode() {
		// condition does not contribute to the hash; only the inherited hash is used.
		int code = super.hashCode();
		return code;
	}

	/**
	 * Crée une copie "profonde" de l'objet.
	 * @return une copie "profonde"
	 */
	@Override
	public AerodromeFlightRuleRestrictionState copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Détermine l'égalité avec un autre objet.
	 * @param o l'objet complexe qui sert de comparateur
	 * @param context le contexte d'égalité
	 * @return <code>true</code> si égaux ; <code>false</code> sinon.
	 */
	@Override
	public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
		// Identity short-circuits. Otherwise the inherited attributes must match, then condition
		// is compared through its engine with the same context. An object of another class stays
		// unequal even if the inherited part matches.
		boolean equals = (this == o);
		if( ! equals && super.deepEquals(o, context ) ) {
			if( o instanceof AerodromeFlightRuleRestrictionState ) {
				final AerodromeFlightRuleRestrictionState that = (AerodromeFlightRuleRestrictionState)o;
				equals = Engine.instance._condition.deepEquals(_condition, that._condition, context);
			} 
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {
		ClassTypeValidationError error = null;
		// Memoised per object. Visited is set before validateClass so a cycle back here does not
		// recurse, then the result is stored. A stored null means no error.
		if( context.wasVisited(this) ) {
			final Object details = context.getVisitedDetails(this); 
			error = (ClassTypeValidationError)details;
		} else {
			context.setVisited(this);
			error = validateClass( context, version );
			context.setVisitedDetails( this, error);
		}
		return error;
	}

	/**
	 * Validation d'un objet vis-à-vis des spécifications de sa propre classe.
	 * @param context contexte de validation
	 * @param version contexte de version
	 * @return un objet de validation ou <code>null</code> si aucune information d'erreur associée à la classe
	 */
	@Override
	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {
		// Merges the inherited class error with the condition errors under this type id. The null
		// arguments add no element-level or keyed errors.
		ClassTypeValidationError error = super.validateClass(context, version);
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
		// condition is validated against the version through its attribute engine. add keeps the
		// list null if nothing is reported.
		errors = AttributeEngine.add(errors, Engine.instance._condition.validate(_condition, context, version));
		return errors;
	}

	/**
	 * Crée une copie "profonde" de l'objet selon le contexte.
	 * @param context contexte qui doit contenir les différentes caractéristiques de la copie
	 * @return une copie "profonde" conforme au contexte
	 */
	@Override
	public AerodromeFlightRuleRestrictionState deepCopy( CopyContext context ) {
		// The concrete instance is created here before the inherited attributes are filled.
		final AerodromeFlightRuleRestrictionState copy = new AerodromeFlightRuleRestrictionState();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Copie "profonde" des attributs de l'objet (utilisé notamment pour les héritages).
	 * @param copy l'objet copie
	 */
	protected void deepCopyAttributes( AerodromeFlightRuleRestrictionState copy, CopyContext context ) {
		// Inherited attributes are copied first, then condition through its engine, which uses the
		// same copy context.
		super.deepCopyAttributes(copy, context );
		copy._condition = (RestrictionAFFlowCondition)Engine.instance._condition.deepCopy(_condition, context);
	}

	/**
	 * Identifiants des attributs de la classe.
	 */
	public static enum Attributes implements Versioned {
		period,
		applicabilities,
		dependentApplicability,
		removeDependentApplicability,
		duringApplicability,
		enabled,
		eventApplicabilities,
		operationalGoal,
		restrictionType,
		textualDescription,
		autoDSTChangeEnabled,
		externallyAvailable,
		airborneOnly,
		condition;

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
	 * Construction de l'objet de délta.
	 * @param o objet de référence auquel on souhaite comparer l'objet courant
	 * @param context contexte de deltas
	 * @return un objet de delta ou <code>null</code> si aucune discrepence n'est détectée
	 */
	@Override
	public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
		ClassTypeDelta delta = null;
		// The (this, o) pair is marked visited before comparison, so cycles through the same pair
		// stop here.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if( context.wasVisited(identityPair) ) {
			final Object details = context.getVisitedDetails(identityPair); 
			delta = (ClassTypeDelta)details;
		} else {
			context.setVisited(identityPair);
			// Against null: left false because this exists, right true because o is null.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();                
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((AerodromeFlightRuleRestrictionState)o, context);
				// A null list means nothing differs, so the delta stays null and no details are
				// recorded.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * Opération technique chargée de la construction de l'objet de délta.
	 * @param that objet de référence auquel on souhaite comparer l'objet courant
	 * @param context contexte de deltas
	 * @return liste d'attributsDelta ou <code>null</code> si aucune attribut n'a été modifié 
	 */
	protected List<AttributeDelta> deltaAttributes(AerodromeFlightRuleRestrictionState that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// The policy is looked up under this class's TYPE_ID. Inherited attributes follow the
		// policies their own classes look up in the super call.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(AerodromeFlightRuleRestrictionState.TYPE_ID);
		// With no policy, condition is always compared with the default algorithm. With a policy,
		// it is compared only if listed, using the algorithm the policy gives.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(_condition, that._condition, context));
		} else {
			if (classPolicy.containsAttribute(Attributes.condition)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.condition);
				deltas = AttributeEngine.add(deltas, Engine.instance._condition.delta(_condition, that._condition, algorithm, context));
			}
		}
		return deltas;
	}

	public static class Engine extends AbstractRestrictionState.Engine {
		/**
		 * Concrete and not final, so this engine may create instances.
		 */
		public static final Engine instance = new Engine(AerodromeFlightRuleRestrictionState.class, false, false);
		public AttributeEngine<Attributes> _condition;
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
			// condition is a single object, not an array, handled through the
			// RestrictionAFFlowCondition engine.
			final TypeEngine defaultEngine = new ClassTypeEngine(RestrictionAFFlowCondition.Engine.instance);
			final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// Empty maps and set: no context-specific engine or optionality is registered for
			// condition.
			_condition = new AttributeEngine( Attributes.condition, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		@Override
		public AerodromeFlightRuleRestrictionState create() {
			return new AerodromeFlightRuleRestrictionState();
		}
	}
}
