/*
 * Holds a reply whose only added attribute is an Opticon, on top of what Reply already carries.
 * Equality, validation, deep copy and delta each run the Reply step first, then hand _opticon to
 * the AttributeEngine in the nested Engine singleton. That engine field stays null until
 * Engine.initialise sets it. validate and delta record results in their context, keyed by this
 * object or by the compared pair, so repeated visits in one pass reuse the earlier result.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrCalculateOpticon extends Reply {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_DbrCalculateOpticon";

	public String typeId() {
		return TYPE_ID;
	}

    /**
     * Delta identity is the instance itself.
     */
    public Object deltaId() {
        return this;
    }

	/**
	 * Returns TYPE_ID for this class and its direct superclass; other classes are resolved by
	 * Reply.
	 */
	public String typeId(final Class<?> invokerClass) {

		if ( invokerClass == DbrCalculateOpticon.class ||
			 invokerClass == DbrCalculateOpticon.class.getSuperclass() ) {
			return TYPE_ID;
		}

		return super.typeId(invokerClass);
	}

	private Opticon _opticon;

	public void setOpticon( Opticon opticon ) {
		_opticon = opticon;
	}

	public Opticon getOpticon() {
		return _opticon;
	}

	/**
	 * The opticon does not contribute; only the inherited hash is returned.
	 */
	public int hashCode() {
		int code = super.hashCode();

		return code;
	}

	/**
	 * Builds a new IEM CopyContext for each call and deep-copies through it.
	 */
	public DbrCalculateOpticon copy() {
		return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}

	/**
	 * Same reference gives true. Otherwise Reply equality and the class check must pass before the
	 * opticon is compared by its engine.
	 */
	public boolean deepEquals( ComplexModelObject m, EqualsContext context ) {
		boolean equals = (this == m);
		final DbrCalculateOpticon that;

		if ( !equals ) {
			equals = super.deepEquals(m,context) && m instanceof DbrCalculateOpticon;

			if ( equals ) {
				that = (DbrCalculateOpticon) m;
				equals = Engine.instance._opticon.deepEquals(_opticon,that._opticon,context);
			}
		}

		return equals;
	}

	/**
	 * Marking visited before validating keeps a reference back to this object from being validated
	 * again within the same context.
	 */
	public ClassTypeValidationError validate( final ValidateContext context,
											 final NMVersion version ) {
		ClassTypeValidationError error = null;

		if ( context.wasVisited(this) ) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);

			error = validateClass(context,version);

			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * Merges Reply's error with the opticon's attribute error under this type id; the element and
	 * keyed error arguments are null here.
	 */
	protected ClassTypeValidationError validateClass( final ValidateContext context,
												   final NMVersion version ) {
		ClassTypeValidationError error = super.validateClass(context,version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		String[] emElementErrorsStr = null;
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

		return error;
	}

	private List<AttributeValidationError> validateAttributes( final ValidateContext context,
															  final NMVersion version ) {
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._opticon.validate(_opticon,context, version));

		return errors;
	}

	public DbrCalculateOpticon deepCopy( final CopyContext context ) {
		final DbrCalculateOpticon copy = new DbrCalculateOpticon();

		deepCopyAttributes(copy, context);

		return copy;
	}

	/**
	 * Copies the Reply part first, then deep-copies the opticon through its ClassTypeEngine and
	 * casts it back.
	 */
	protected void deepCopyAttributes( final DbrCalculateOpticon copy, final CopyContext context ) {
		super.deepCopyAttributes(copy,context);

		copy._opticon = (Opticon) Engine.instance._opticon.deepCopy(_opticon, context);

	}

	/**
	 * Three outcomes per (this, m) pair. A null m gives a null delta with left FALSE and right
	 * TRUE. Differing type ids give a type-id delta. Otherwise attribute deltas are produced, and
	 * only if at least one differs. A null result is not stored in the context.
	 */
	public ClassTypeDelta delta( final ModelObject m, final DeltaContext context ) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,m);

		if ( context.wasVisited(identityPair) ) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			if ( m == null ) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if ( !typeId().equals(m.typeId()) ) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(m.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
			    // The cast relies on the equal type ids checked above.
			    final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrCalculateOpticon) m,context);

			    if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
			}

			if ( delta != null ) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	/**
	 * Without a policy for TYPE_ID the opticon is always compared using its default delta. With
	 * one, it is compared only if the policy lists it, using the algorithm the policy names.
	 */
	protected List<AttributeDelta> deltaAttributes( final DbrCalculateOpticon that, final DeltaContext context ) {
		List<AttributeDelta> deltas = super.deltaAttributes(that,context);
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if ( classPolicy == null ) {
			deltas = AttributeEngine.add(deltas,Engine.instance._opticon.delta(_opticon,that._opticon, context));
		}
		else {
			final TypeDeltaAlgorithm algorithm;

			if ( classPolicy.containsAttribute(Attributes.opticon) ) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.opticon);
				deltas = AttributeEngine.add(deltas,Engine.instance._opticon.delta(_opticon,that._opticon,algorithm, context));
			}

		}

		return deltas;
	}

	/**
	 * Includes Reply's timeStamp and error alongside opticon; each reports support for any
	 * NMVersion.
	 */
	public enum Attributes implements Versioned{

		timeStamp,
		error, 
		opticon;

		public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version ) {
			return true;
		}
	}

	public boolean isSupportedBy(final selveria.cfmu.cua.NMVersion version ) {
		return true;
	}

	public static class Engine extends Reply.Engine {
		/**
		 * The single engine read by every method above.
		 */
		public static final Engine instance = new Engine( DbrCalculateOpticon.class, false, false );

		public AttributeEngine<Attributes> _opticon;

		protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
			super(type, isAbstract, isFinal );
		}

		/**
		 * After Reply's setup, the opticon gets a ClassTypeEngine over Opticon's engine, empty
		 * contextual maps and an empty affectingContexts set.
		 */
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

			defaultEngine = new ClassTypeEngine(Opticon.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_opticon = new AttributeEngine<Attributes>(Attributes.opticon,
				false,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts);		}

		/**
		 * Returns an instance whose opticon is null.
		 */
		public DbrCalculateOpticon create() {
			return new DbrCalculateOpticon();
		}
	}

}
