/*
 * Adds one string reference, _pointRef, to an AirblockPoint and hands its equality, validation,
 * copying and delta work to the _pointRef engine of this class's Engine.instance. Each operation
 * runs the parent's logic first and then handles _pointRef: deepEquals requires super.deepEquals,
 * validateClass and deltaAttributes start from the parent's results, and deepCopyAttributes copies
 * the parent's fields before its own. Validation and delta keep the visited-context pattern, so
 * each object or ordered object pair is processed once per context. Engine extends
 * AirblockPoint.Engine, so initialise sets up the parent's attribute engines before adding
 * _pointRef.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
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
 * Not final, and its Engine is built with isFinal false to match.
 */
public class SigAirblockPoint extends AirblockPoint {
    private static final long serialVersionUID = 1L;

    /**
     * Distinct from the parent's id, so type comparison in delta and policy lookup in
     * deltaAttributes work at this level.
     */
    public static final String TYPE_ID = "aixm51_SigAirblockPoint";

    private String _pointRef;
    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId() {
        // Overriding typeId means delta compares this subclass's id, so a SigAirblockPoint
        // compared with a plain AirblockPoint gets a type-id delta rather than an attribute delta.
        return TYPE_ID;
    }
	/**
     * {@inheritDoc}
     */
	@Override
	public Object deltaId() {
		return this;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class< ? > invokerClass) {
        // Returns TYPE_ID when asked by this class or its direct superclass; for example an
        // invoker of AirblockPoint.class gets "aixm51_SigAirblockPoint", while any other class is
        // answered by the parent's typeId(Class).
        if (invokerClass != SigAirblockPoint.class && invokerClass != SigAirblockPoint.class.getSuperclass()) {
            return super.typeId(invokerClass);
        }
        return TYPE_ID;
    }
  	public void setPointRef(String		pointRef) {
        // The reference is stored as given, with no validation until validate runs.
        _pointRef = pointRef;
    }
    
	public String	getPointRef() {
        return _pointRef;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("PMD.UselessOverridingMethod")
    public int hashCode() {
        // _pointRef adds nothing to the hash; equal objects still hash alike as long as the
        // parent's hash agrees with the parent's deepEquals.
        int code = super.hashCode();
        return code;
    }

    /**
     * {@inheritDoc}
     */
	@Override
    @SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
	public SigAirblockPoint	copy() {
		return	deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public boolean	deepEquals(final ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
        // super.deepEquals runs before the instanceof test, so the parent's attributes are
        // compared first; an object that passes that check but is not a SigAirblockPoint still
        // gives false.
        if (!equals && super.deepEquals(o, context) && o instanceof SigAirblockPoint) {
            final SigAirblockPoint that = (SigAirblockPoint) o;

            equals = Engine.instance._pointRef.deepEquals(_pointRef, that._pointRef, context);
        }
        return equals;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // class
        ClassTypeValidationError error = null;
        // A repeat visit reuses the stored details; marking before validateClass runs stops cycles
        // through the parent's attributes from recursing forever.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
	
	/**
     * {@inheritDoc}
     */
	@Override
	protected	ClassTypeValidationError	validateClass(final ValidateContext context, NMVersion version) {
		// Starts from the parent's class-level result, and this class's attribute errors are then
		// combined with it under this TYPE_ID.
		ClassTypeValidationError error = super.validateClass(context, version);

		// attributes
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // models
        final String[] emElementErrorsStr = null;

        // em
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
     }

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		
		// Only _pointRef is validated here; the parent's attributes are covered by
		// super.validateClass.
		errors = AttributeEngine.add(errors, Engine.instance._pointRef.validate(_pointRef, context, version));
		return errors;
	}
	/**
     * {@inheritDoc}
     */
	@Override
	public	SigAirblockPoint	deepCopy(CopyContext context) {
		// Needed so copy returns a SigAirblockPoint; the parent's fields are then filled in
		// through deepCopyAttributes.
		final SigAirblockPoint copy = new SigAirblockPoint();
        deepCopyAttributes(copy, context);
        return copy;
	}
    
	protected	void deepCopyAttributes(final SigAirblockPoint copy, CopyContext context) {
		// The parent's fields are copied first, using the same CopyContext, and then _pointRef.
		super.deepCopyAttributes(copy, context);
		
		copy._pointRef = (String) Engine.instance._pointRef.deepCopy(_pointRef, context);
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public ClassTypeDelta	delta(final ModelObject o, DeltaContext context) {
        // Replaces the parent's delta entirely; the parent's attributes enter only through
        // super.deltaAttributes.
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); // this is not null
                nullDelta.setRight(Boolean.TRUE); // rhs (o) is null

                delta.setNullDelta(nullDelta);
            } else {
                // note that we compare actual class types, NOT abstract ones
                // this is consistent with the case of attributes that have
                // concrete announced types and concrete actual types (since
                // abstract classes are not instantiated).
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();

                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast relies on a matching typeId meaning that o is a SigAirblockPoint.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((SigAirblockPoint) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());

                        final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // As in the parent, only a non-null delta is stored; an unchanged pair keeps just its
            // visited mark.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
	}
	
	
	protected	List<AttributeDelta> deltaAttributes(final SigAirblockPoint that, DeltaContext context) {
		// May be null when the parent found no differences; the _pointRef delta is appended to
		// that.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // This policy decides only how _pointRef is compared; with no policy it uses the default
        // algorithm, and with one it is compared only if listed.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._pointRef.delta(_pointRef, that._pointRef, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.pointRef)) {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.pointRef);
                deltas = AttributeEngine.add(deltas, Engine.instance._pointRef.delta(_pointRef, that._pointRef, algo, context));
            }
        }
        return deltas;
    }

	/**
	 * Holds only this class's own attribute; the parent's attributes are keyed by the parent's
	 * enum.
	 */
	public	static enum	Attributes	 implements Versioned {
		pointRef;

		@Override
		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}
	}
	/**
     * {@inheritDoc}
     */
	@Override
	public	boolean isSupportedBy(final NMVersion version) {
        return true;
    }

	public static class Engine extends AirblockPoint.Engine {

		/**
		 * Built as non-abstract and non-final, so subclasses of SigAirblockPoint can have their
		 * own engines.
		 */
		public final static Engine instance = new Engine(SigAirblockPoint.class, false, false);

		public AttributeEngine<Attributes> _pointRef;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		/**
         * {@inheritDoc}
         */
		@Override
        protected	void	initialise() {
        	// The parent's attribute engines must be set up before this class's engine adds
        	// _pointRef.
        	super.initialise();

            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The reference is a String but is checked and compared through the UUID typedef
            // engine, with empty contextual maps.
            TypeEngine defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _pointRef = new AttributeEngine<Attributes>(Attributes.pointRef, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }
		/**
         * {@inheritDoc}
         */
		@Override
		public	SigAirblockPoint	create() {
			// Returns a blank instance whose own and inherited fields hold their constructor
			// defaults.
			return	new	SigAirblockPoint();
		}
	}
}
