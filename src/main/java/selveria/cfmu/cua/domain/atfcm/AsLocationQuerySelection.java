/*
 * Models a location query selection that also carries an airspace-style id, asId, and adds that
 * one field to the copy, equality, validation and delta operations it inherits from
 * LocationQuerySelection. Each operation runs the superclass step first, then handles asId through
 * the attribute engine held by the shared static Engine.instance. validate and delta keep visit
 * records in their context, so meeting an object, or a pair of objects, a second time returns the
 * stored result. The Engine's _asId is null until initialise has run, and each field-level call
 * depends on it.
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class AsLocationQuerySelection extends LocationQuerySelection {
    private static final long serialVersionUID = 1l;

    public static final String TYPE_ID = "_atfcm_AsLocationQuerySelection";

    public String typeId() { return TYPE_ID; }

    /**
     * Delta identity is the instance itself, so selections are matched for deltas by reference.
     */
    public Object deltaId() { return this; }

    /**
     * Answers with this class's type id for this class or for LocationQuerySelection as the
     * invoker. Other invoker classes are resolved by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == AsLocationQuerySelection.class || invokerClass == AsLocationQuerySelection.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /*
     * Attributes Enumeration
     */
    public enum Attributes implements Versioned {
        asId;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    // <editor-fold desc="Attribute Field Declarations">
    private String _asId;
    // </editor-fold>

    // <editor-fold desc="Attribute Accessors">
    public void setAsId(final String asId) { _asId = asId; }
    public String getAsId() { return _asId; }

    // </editor-fold>

    // <editor-fold desc="equals() + hashCode() + copy() methods">
    public int hashCode() {
        // asId is not part of the hash. Selections that differ only in asId hash alike.
        int result;

        result = super.hashCode();
        return result;
    }

    public AsLocationQuerySelection copy()
    {
        // Each call uses a new IEM copy context. The cast holds because deepCopy always returns
        // this class.
        return (AsLocationQuerySelection)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject rhs, final EqualsContext ctx)
    {
        boolean result;

        // Identity short-circuits to true. Otherwise the superclass comparison and a type check
        // must both pass before asId is compared through its engine.
        result = this == rhs;
        if (!result && super.deepEquals(rhs, ctx) && rhs instanceof AsLocationQuerySelection)
        {
            final AsLocationQuerySelection that = (AsLocationQuerySelection)rhs;

            result = Engine.instance._asId.deepEquals(_asId, that._asId, ctx);
        }
        return result;
    }
    // </editor-fold>

    // <editor-fold desc="Validation Methods">
    public ClassTypeValidationError validate(final ValidateContext ctx, final NMVersion vantageVersion)
    {
        ClassTypeValidationError result;

        result = null;
        // A cached result is returned for an object already visited, which also stops cycles from
        // recursing forever.
        if (ctx.wasVisited(this))
        {
            result = (ClassTypeValidationError)ctx.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validation so that re-entry during validateClass
            // is caught.
            ctx.setVisited(this);
            result = validateClass(ctx, vantageVersion);
            ctx.setVisitedDetails(this, result);
        }
        return result;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext ctx, final NMVersion vantageVersion)
    {
        final ClassTypeValidationError superError = super.validateClass(ctx, vantageVersion);
        final List<AttributeValidationError> errors = validateAttributes(ctx, vantageVersion);

        // No element-level or free-form errors come from this class, so both are null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), superError, errors, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext ctx, final NMVersion vantageVersion)
    {
        List<AttributeValidationError> result;

        result = null;
        // The error list starts as null and receives asId's validation result through
        // AttributeEngine.add.
        result = AttributeEngine.add(result, Engine.instance._asId.validate(_asId, ctx, vantageVersion));
        return result;
    }
    // </editor-fold>

    // <editor-fold desc="Deep Copy Methods">
    public AsLocationQuerySelection deepCopy(final CopyContext ctx)
    {
        final AsLocationQuerySelection result;

        result = new AsLocationQuerySelection();
        deepCopyAttributes(result, ctx);
        return result;
    }

    protected void deepCopyAttributes(final AsLocationQuerySelection copy, final CopyContext ctx)
    {
        // Superclass fields are copied before asId, and the same context is shared.
        super.deepCopyAttributes(copy, ctx);
        copy._asId = (String)Engine.instance._asId.deepCopy(_asId, ctx);
    }
    // </editor-fold>

    // <editor-fold desc="Delta Methods">
    public ClassTypeDelta delta(final ModelObject rhs, final DeltaContext ctx)
    {
        ClassTypeDelta result;

        result = null;
        // The identity pair of both objects is the visit key, so a repeated pair reuses its delta.
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, rhs);
        if (ctx.wasVisited(pair))
        {
            result = (ClassTypeDelta)ctx.getVisitedDetails(pair);
        }
        else
        {
            ctx.setVisited(pair);
            // When rhs is null, the result is only a null delta, left false and right true,
            // meaning this side is present and the other is missing.
            if (rhs == null)
            {
                result = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                result.setNullDelta(nullDelta);
            }
            else
            if (!typeId().equals(rhs.typeId()))
            {
                result = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(rhs.typeId());

                result.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // With matching type ids, rhs is cast to this class. A null list means no
                // attribute difference, so the result stays null.
                final List<AttributeDelta> deltaList = deltaAttributes((AsLocationQuerySelection)rhs, ctx);
                if (deltaList != null)
                {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[deltaList.size()];
                    deltaList.toArray(attributeDeltas);

                    result.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded. Equal pairs return null and leave no stored
            // details.
            if (result != null)
            {
                ctx.setVisitedDetails(pair, result);
            }
        }
        return result;
    }

    protected List<AttributeDelta> deltaAttributes(final AsLocationQuerySelection that, final DeltaContext ctx)
    {
        List<AttributeDelta> result;

        result = super.deltaAttributes(that, ctx);

        // With no policy, asId is always compared using its default algorithm. With a policy, asId
        // is compared only if the policy lists it, using the algorithm the policy assigns. A
        // policy without asId skips it entirely.
        final ClassDeltaPolicy policy = ctx.getPolicy(TYPE_ID); // We can only handle a ClassDeltaPolicy.
        if (policy == null)
        {
            result = AttributeEngine.add(result, Engine.instance._asId.delta(_asId, that._asId, ctx));
        }
        else
        {
            if (policy.containsAttribute(Attributes.asId))
            {
                final TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.asId);
                result = AttributeEngine.add(result, Engine.instance._asId.delta(_asId, that._asId, algorithm, ctx));
            }
        }
        return result;
    }
    // </editor-fold>

    // <editor-fold desc="Versioned Methods">
    public boolean isSupportedBy(final NMVersion vantageVersion)
    {
        boolean result;

        // This type is reported as supported by every version.
        result = true;
        return result;
    }
    // </editor-fold>

    // <editor-fold desc="Engine">
    public static class Engine extends LocationQuerySelection.Engine
    {
        // <editor-fold desc="Construction">
        public static final Engine instance = new Engine(AsLocationQuerySelection.class, false, false);

        public AttributeEngine<AsLocationQuerySelection.Attributes> _asId;

        protected Engine(final Class<?> clazz, final boolean abstractType, final boolean finalType)
        {
            super(clazz, abstractType, finalType);
        }
        // </editor-fold>

        // <editor-fold desc="Initialisation">
        @SuppressWarnings({"unchecked"})
        protected void initialise()
        {
            // The context set and the empty maps mean asId has no context-specific engine or
            // presence rule.
            final HashSet<ValidationContext> contextSet = new HashSet<ValidationContext>();

            // Inherited attribute engines are initialised before _asId is assigned.
            super.initialise();

            // asId reuses the AirspaceIdEngine typedef, so it follows the same value rules as the
            // airspaceId field elsewhere in this package.
            final TypeEngine defaultEngine = new TypedefTypeEngine(AirspaceIdEngine.instance);
            final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _asId = new AttributeEngine(Attributes.asId, false, defaultEngine, contextualEngines, contextualOptionality, contextSet);
        }
        // </editor-fold>

        // <editor-fold desc="Create Method">
        public AsLocationQuerySelection create()
        {
            return new AsLocationQuerySelection();
        }
        // </editor-fold>
    }
    // </editor-fold>
}
