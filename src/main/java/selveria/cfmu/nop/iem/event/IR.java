/*
 * Models an airspace record that adds one string attribute, the ICAO ID, to everything inherited
 * from Airspace. Copy, deep equality, validation and delta each run the Airspace version first and
 * then handle _icaoId through the shared attribute engine Engine.instance._icaoId, so that engine
 * must be initialised before any of them runs. Validation and delta go through the context's
 * visited records, so each object or object pair is processed once per context and later visits
 * get the stored result. A ClassDeltaPolicy registered under TYPE_ID decides whether, and with
 * which algorithm, the ICAO ID takes part in a delta.
 */
package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

/**
 * IR
 */
@SuppressWarnings("unused")
public final
class IR
    extends Airspace
{
    private static final long serialVersionUID = 1L;

    /**
     * Key under which a delta policy for this class is looked up, and the id that typeId()
     * reports.
     */
    public static final String TYPE_ID = "nop_event_IR";


    /**
     * ICAO ID
     */
    private String _icaoId;

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId() { return TYPE_ID; }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deltaId()
    {
        // The instance itself is its delta identity, not any attribute value.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers with TYPE_ID when asked on behalf of IR or of its direct superclass Airspace, so
        // typeId(IR.class) and typeId(Airspace.class) both give "nop_event_IR", while any other
        // invoker class gets whatever Airspace's implementation returns.
        if (invokerClass == IR.class || invokerClass == IR.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Sets the ICAO ID.
     *
     * @param icaoId the ICAO ID
     */
    public void setIcaoId(String icaoId)
    {
        // No check is made here; a bad or null value is only reported when validate runs the
        // icaoId attribute engine.
        this._icaoId = icaoId;
    }

    /**
     * Returns the ICAO ID.
     *
     * @return the ICAO ID
     */
    public String getIcaoId()
    {
        return _icaoId;
    }

    /**
     * The hash comes from Airspace alone, so two IRs that differ only in ICAO ID hash the same.
     */
    public int hashCode()
    {
        int code = super .hashCode();
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IR copy()
    {
        // Each call gets its own IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal without further checks.
        boolean equals = this == o;

        // Inherited attributes are compared first, and the instanceof test guards the cast, so a
        // non-IR object is never equal even if Airspace would accept it.
        if (!equals && super.deepEquals(o, context) && o instanceof IR) {
            IR that = (IR) o;
            // The ICAO ID is compared by the attribute engine with the caller's context rather
            // than by String.equals.
            equals = Engine.instance._icaoId.deepEquals(this._icaoId, that._icaoId, context);
        }

        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A second validation of the same object in one context returns the stored result instead
        // of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a path that leads back to
            // it during validation takes the cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when null, so an object with no errors is not validated
            // again in this context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super .validateClass(context, version);
        // Errors on this class's own attributes are gathered separately and merged with the
        // inherited class error by ClassTypeEngine.add.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level errors and no keyed error map, so both go in as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The list starts as null and AttributeEngine.add takes it together with the icaoId result
        // and returns the list to use.
        errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(this._icaoId, context, version));
        return errors;
    }

    public IR deepCopy(CopyContext context)
    {
        // A bare IR is created and then filled, so all attribute copying happens in
        // deepCopyAttributes.
        IR copy = new IR();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copy attributes.
     *
     * @param copy
     * @param context
     */
    protected void deepCopyAttributes(IR copy, CopyContext context)
    {
        // Inherited attributes are copied before the ICAO ID, through the same context.
        super .deepCopyAttributes(copy, context);
        // The engine's copy comes back as Object and is cast back to String.
        copy._icaoId = (String) Engine.instance._icaoId.deepCopy(this._icaoId, context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The (this, o) pair is the cache key, so comparing the same two objects again in this
        // context reuses the earlier delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives only a null change, left FALSE and right TRUE, with no
            // attribute detail.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Matching type ids are what let o be handled as an IR for the per-attribute
                // comparison.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((IR) o, context);
                // A null list means no attribute differed, so the delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Override this if you add any new attributes.
     *
     * @param that
     * @param context
     *
     * @return
     */
    protected List<AttributeDelta> deltaAttributes(IR that, DeltaContext context)
    {
        // Inherited attribute deltas come first and the ICAO ID delta is added to them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy registered for IR, the ICAO ID is always compared with the engine's
        // default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(this._icaoId, that._icaoId, context));
        } else if (classPolicy.containsAttribute(Attributes.icaoId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._icaoId.delta(this._icaoId, that._icaoId, algorithm, context));
        }
        return deltas;
    }

    /**
     * Attributes of IR and their version support.
     *
     * @exclude
     */
    public enum Attributes implements Versioned
    {
        /**
         * <code>id</code> attribute.
         */
        id,
        /**
         * <code>locations</code> attribute.
         */
        locations,
        /**
         * <code>envUid</code> attribute.
         */
        envUid,
        /**
         * <code>name</code> attribute.
         */
        name,
        /**
         * <code>composedAirspaces</code> attribute.
         */
        composedAirspaces,
        /**
         * <code>icaoId</code> attribute.
         */
        icaoId;

        /**
         * {@inheritDoc}
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute counts as supported by every NM version.
            return true;
        }

    }

    /**
     * IR itself is supported by every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    /**
     * Holds IR's class metadata and attribute engines; the single shared instance serves every IR
     * object for its ICAO ID operations.
     */
    public final static class Engine
        extends Airspace .Engine
    {

        /**
         * Engine instance.
         */
        public final static Engine instance = new Engine(IR.class, false, true);

        /**
         * Assigned only in initialise, so it is null until that has run.
         */
        public AttributeEngine<Attributes> _icaoId;

        /**
         * Constructor with clazz, isAbstract, isFinal parameters.
         *
         * @param clazz
         * @param isAbstract
         * @param isFinal
         */
        protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
        {
            // IR is passed as a concrete, final class, matching the arguments of the shared
            // instance.
            super (clazz, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        protected void initialise()
        {
            // Airspace's attribute engines are set up before the one added here.
            super .initialise();

            Set<ValidationContext> affectingContexts;
            TypeEngine defaultEngine;

            affectingContexts = new HashSet<ValidationContext>();
            // The ICAO ID uses a plain IEM string engine, with every other constructor argument
            // null or false.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // No context-specific engines or presence rules are registered for the ICAO ID, and
            // the set of affecting contexts stays empty.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // The engine is keyed by Attributes.icaoId, the same constant that delta policies are
            // checked against.
            this._icaoId = new AttributeEngine(Attributes.icaoId, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
        }

        /**
         * {@inheritDoc}
         */
        public IR create()
        {
            // The new IR has a null ICAO ID.
            return new IR();
        }

    }


} // IR
