package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Declares no attributes of its own. State, equality, validation, copy and delta all rest on
 * AbstractRestriction's states array.
 */
public class AerodromeFlightRuleRestriction extends AbstractRestriction {
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_rs_AerodromeFlightRuleRestriction";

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
		// Answers for itself and for AbstractRestriction. This is why discriminator() on this
		// class resolves to the _env_rs_AerodromeFlightRuleRestriction constant.
		if( invokerClass == AerodromeFlightRuleRestriction.class || invokerClass == AerodromeFlightRuleRestriction.class.getSuperclass()) return TYPE_ID;
		else return super.typeId( invokerClass );
	}

	/**
	 * @return code de hâchage.
	 */
	@Override
	public int hashCode() {
		// Same hash as the parent, since no attribute is added here.
		int code = super.hashCode();
		return code;
	}

	/**
	 * Crée une copie "profonde" de l'objet.
	 * @return une copie "profonde"
	 */
	@Override
	public AerodromeFlightRuleRestriction copy() {
		// Copies under the IEM exchange model.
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
		// Everything compared lives in the superclass. The instanceof check keeps an object of
		// another restriction class with equal states from being equal.
		boolean equals = (this == o);
		if( ! equals && super.deepEquals(o, context ) ) {
			if( o instanceof AerodromeFlightRuleRestriction ) {
				equals = true;
			} 
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {
		ClassTypeValidationError error = null;
		// The object is marked visited before its class is validated, so a reference cycle leading
		// back here does not recurse again. The result, possibly null for no error, is then
		// recorded, and later calls return it.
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
	private static List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version ) {
		// No own attributes, so this always returns null.
		List<AttributeValidationError> errors = null;
		return errors;
	}

	/**
	 * Crée une copie "profonde" de l'objet selon le contexte.
	 * @param context contexte qui doit contenir les différentes caractéristiques de la copie
	 * @return une copie "profonde" conforme au contexte
	 */
	@Override
	public AerodromeFlightRuleRestriction deepCopy( CopyContext context ) {
		// The instance is created here so that inherited deepCopyAttributes fills the concrete
		// class.
		final AerodromeFlightRuleRestriction copy = new AerodromeFlightRuleRestriction();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Copie "profonde" des attributs de l'objet (utilisé notamment pour les héritages).
	 * @param copy l'objet copie
	 */
	protected void deepCopyAttributes( AerodromeFlightRuleRestriction copy, CopyContext context ) {
		// Nothing of its own to copy.
		super.deepCopyAttributes(copy, context );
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
	 * Construction de l'objet de délta.
	 * @param o objet de référence auquel on souhaite comparer l'objet courant
	 * @param context contexte de deltas
	 * @return un objet de delta ou <code>null</code> si aucune discrepence n'est détectée
	 */
	@Override
	public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
		// The (this, o) pair is marked visited before comparison, so cycles through the same pair
		// stop here.
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if( context.wasVisited(identityPair) ) {
			final Object details = context.getVisitedDetails(identityPair); 
			delta = (ClassTypeDelta)details;
		} else {
			context.setVisited(identityPair);
			// Against null, only a null delta is produced: left false because this exists, right
			// true because o is null.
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
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((AerodromeFlightRuleRestriction)o, context);
				// A null list means no attribute differs, and the delta then stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are recorded. A pair with no difference stays visited without
			// details.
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
	protected List<AttributeDelta> deltaAttributes(AerodromeFlightRuleRestriction that, DeltaContext context) {
		// Only inherited attributes are compared.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		return deltas;
	}

	public static class Engine extends AbstractRestriction.Engine {
		/**
		 * Concrete and not final, so this engine may create instances.
		 */
		public static final Engine instance = new Engine(AerodromeFlightRuleRestriction.class, false, false);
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
		}
		@Override
		public AerodromeFlightRuleRestriction create() {
			return new AerodromeFlightRuleRestriction();
		}
	}
}
