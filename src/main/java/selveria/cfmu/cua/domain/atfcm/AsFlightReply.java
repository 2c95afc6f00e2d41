/*
 * Models a flight reply that also carries an airspace id string and a counts calculation type, and
 * adds these two fields to the copy, equality, validation and delta operations that FlightReply
 * already has. Each operation runs the superclass step first, then handles the two local fields
 * through attribute engines held by the shared static Engine.instance. validate and delta record
 * the objects or object pairs they have visited in their context, so meeting one again returns the
 * stored result instead of recursing. The Engine's attribute engine fields stay null until its
 * initialise has run, and every field-level call here dereferences them.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public class AsFlightReply extends FlightReply {
    private static final long serialVersionUID = 1l;

    public static final String TYPE_ID = "_atfcm_AsFlightReply";

    public String typeId() { return TYPE_ID; }

    /**
     * The object itself serves as its delta identity, so two replies are matched for deltas by
     * instance and not by any field value.
     */
    public Object deltaId() { return this; }

    /**
     * Answers with this class's type id when asked on behalf of this class or its direct
     * superclass, FlightReply. Any other invoker class is passed up the hierarchy.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == AsFlightReply.class || invokerClass == AsFlightReply.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /*
     * Attributes Enumeration
     */
    public enum Attributes implements Versioned {
        airspaceId,
        countsCalculationType;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    // <editor-fold desc="Attribute Field Declarations">
    private String _airspaceId;
    private CountsCalculationType _countsCalculationType;
    // </editor-fold>

    // <editor-fold desc="Attribute Accessors">
    public void setAirspaceId(final String airspaceId) { _airspaceId = airspaceId; }
    public String getAirspaceId() { return _airspaceId; }

    public void setCountsCalculationType(final CountsCalculationType countsCalculationType) { _countsCalculationType = countsCalculationType; }
    public CountsCalculationType getCountsCalculationType() { return _countsCalculationType; }
    // </editor-fold>

    // <editor-fold desc="equals() + hashCode() + copy() methods">
    public int hashCode() {
        int result;

        result = super.hashCode();
        return result;
    }

    public AsFlightReply copy()
    {
        // A fresh IEM copy context is created on each call, so visit tracking from other copies is
        // not shared. The cast cannot fail because deepCopy always builds an AsFlightReply.
        return (AsFlightReply)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject rhs, final EqualsContext ctx)
    {
        boolean result;

        // The same instance is equal at once. Otherwise the superclass must agree and rhs must be
        // an AsFlightReply before the two local fields are compared through their engines.
        result = this == rhs;
        if (!result && super.deepEquals(rhs, ctx) && rhs instanceof AsFlightReply)
        {
            final AsFlightReply that = (AsFlightReply)rhs;

            result = Engine.instance._airspaceId.deepEquals(_airspaceId, that._airspaceId, ctx) &&
                    Engine.instance._countsCalculationType.deepEquals(_countsCalculationType, that._countsCalculationType, ctx);
        }
        return result;
    }
    // </editor-fold>

    // <editor-fold desc="Validation Methods">
    public ClassTypeValidationError validate(final ValidateContext ctx, final NMVersion vantageVersion)
    {
        ClassTypeValidationError result;

        result = null;
        // A repeat visit returns the stored error. This also ends recursion when the object graph
        // leads back to this object.
        if (ctx.wasVisited(this))
        {
            result = (ClassTypeValidationError)ctx.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before its own validation runs, so a re-entrant
            // validate call on this object during validateClass takes the cached branch.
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

        // This class adds no element-level or free-form validation errors, so null is passed for
        // both.
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), superError, errors, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext ctx, final NMVersion vantageVersion)
    {
        List<AttributeValidationError> result;

        result = null;
        // The accumulator starts as null, and each attribute's validation result is folded in
        // through AttributeEngine.add in turn.
        result = AttributeEngine.add(result, Engine.instance._airspaceId.validate(_airspaceId, ctx, vantageVersion));
        result = AttributeEngine.add(result, Engine.instance._countsCalculationType.validate(_countsCalculationType, ctx, vantageVersion));
        return result;
    }
    // </editor-fold>

    // <editor-fold desc="Deep Copy Methods">
    public AsFlightReply deepCopy(final CopyContext ctx)
    {
        final AsFlightReply result;

        result = new AsFlightReply();
        deepCopyAttributes(result, ctx);
        return result;
    }

    protected void deepCopyAttributes(final AsFlightReply copy, final CopyContext ctx)
    {
        // Inherited fields are copied first, then each local field is copied through its engine
        // using the same context.
        super.deepCopyAttributes(copy, ctx);
        copy._airspaceId = (String)Engine.instance._airspaceId.deepCopy(_airspaceId, ctx);
        copy._countsCalculationType = (CountsCalculationType)Engine.instance._countsCalculationType.deepCopy(_countsCalculationType, ctx);
    }
    // </editor-fold>

    // <editor-fold desc="Delta Methods">
    public ClassTypeDelta delta(final ModelObject rhs, final DeltaContext ctx)
    {
        ClassTypeDelta result;

        result = null;
        // The visit key is the identity pair (this, rhs), so the same two objects produce one
        // delta even if they are reached more than once.
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, rhs);
        if (ctx.wasVisited(pair))
        {
            result = (ClassTypeDelta)ctx.getVisitedDetails(pair);
        }
        else
        {
            ctx.setVisited(pair);
            // A null rhs gives only a null delta, with left false and right true: this side is
            // present and the other side is absent.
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
                // The type ids are equal, so rhs is treated as an AsFlightReply. A null list means
                // no attribute difference was recorded, and the result then stays null.
                final List<AttributeDelta> deltaList = deltaAttributes((AsFlightReply)rhs, ctx);
                if (deltaList != null)
                {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[deltaList.size()];
                    deltaList.toArray(attributeDeltas);

                    result.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only real deltas are stored. For an equal pair, no visited details are set and null
            // is returned.
            if (result != null)
            {
                ctx.setVisitedDetails(pair, result);
            }
        }
        return result;
    }

    protected List<AttributeDelta> deltaAttributes(final AsFlightReply that, final DeltaContext ctx)
    {
        List<AttributeDelta> result;

        result = super.deltaAttributes(that, ctx);

        // Without a policy, both attributes are compared with their default algorithm. With a
        // policy, only the attributes it names are compared, each with its own algorithm. For
        // example, a policy that names only countsCalculationType ignores any change in
        // airspaceId.
        final ClassDeltaPolicy policy = ctx.getPolicy(TYPE_ID); // We can only handle a ClassDeltaPolicy.
        if (policy == null)
        {
            result = AttributeEngine.add(result, Engine.instance._airspaceId.delta(_airspaceId, that._airspaceId, ctx));
            result = AttributeEngine.add(result, Engine.instance._countsCalculationType.delta(_countsCalculationType, that._countsCalculationType, ctx));
        }
        else
        {
            if (policy.containsAttribute(Attributes.airspaceId))
            {
                final TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.airspaceId);
                result = AttributeEngine.add(result, Engine.instance._airspaceId.delta(_airspaceId, that._airspaceId, algorithm, ctx));
            }
            if (policy.containsAttribute(Attributes.countsCalculationType))
            {
                final TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
                result = AttributeEngine.add(result, Engine.instance._countsCalculationType.delta(_countsCalculationType, that._countsCalculationType, algorithm, ctx));
            }
        }
        return result;
    }
    // </editor-fold>

    // <editor-fold desc="Versioned Methods">
    public boolean isSupportedBy(final NMVersion vantageVersion)
    {
        boolean result;

        // Every version is reported as supporting this type.
        result = true;
        return result;
    }
    // </editor-fold>

    // <editor-fold desc="Engine">
    public static class Engine extends FlightReply.Engine
    {
        // <editor-fold desc="Construction">
        public static final Engine instance = new Engine(AsFlightReply.class, false, false);

        public AttributeEngine<Attributes> _airspaceId;
        public AttributeEngine<Attributes> _countsCalculationType;


        protected Engine(final Class<?> clazz, final boolean abstractType, final boolean finalType)
        {
            super(clazz, abstractType, finalType);
        }
        // </editor-fold>

        // <editor-fold desc="Initialisation">
        @SuppressWarnings({"unchecked"})
        protected void initialise()
        {
            // One shared context set goes to both attribute engines. The empty maps mean there are
            // no context-specific engines or optionality overrides.
            final HashSet<ValidationContext> contextSet = new HashSet<ValidationContext>();

            // The superclass engines are set up first, so inherited attribute engines exist before
            // the local ones.
            super.initialise();

            {
                // airspaceId is handled as a typedef over AirspaceIdEngine, and
                // countsCalculationType is handled below by the enum engine of
                // CountsCalculationType.
                final TypeEngine defaultEngine = new TypedefTypeEngine(AirspaceIdEngine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _airspaceId = new AttributeEngine(Attributes.airspaceId, false, defaultEngine, contextualEngines, contextualOptionality, contextSet);
            }
            {
                final TypeEngine defaultEngine = new EnumTypeEngine(CountsCalculationType.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _countsCalculationType = new AttributeEngine(Attributes.countsCalculationType, false, defaultEngine, contextualEngines, contextualOptionality, contextSet);
            }
        }
        // </editor-fold>

        // <editor-fold desc="Create Method">
        public AsFlightReply create()
        {
            return new AsFlightReply();
        }
        // </editor-fold>
    }
    // </editor-fold>
}
