/*
 * Holds one airblock reference and one altitude range, and gives them deep equality, validation,
 * deep copying and difference computation. Each of those operations hands the two fields, airblock
 * first, to the matching AttributeEngine on the shared Engine.instance, whose initialise method
 * builds them. The validation and delta walks record every visited object, or pair of objects, in
 * the context they receive, so reference cycles stop and repeated visits reuse the stored result.
 * Overloads without a context create an IEM one, and validation without a version falls back to
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AltitudeRange;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SpaceBlock implements ModelClass
{
    private static final long serialVersionUID = 1;

    /**
     * delta compares this id with the other object's id, and deltaAttributes uses it as the key
     * for the per-class delta policy.
     */
    public static final String TYPE_ID = "_env_map_SpaceBlock";

    private EnvObjectRef _airblock;

    private AltitudeRange _altitudeRange;

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller receives TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public void setAirblock(EnvObjectRef airblock)
    {
        this._airblock = airblock;
    }

    public EnvObjectRef getAirblock()
    {
        return this._airblock;
    }

    public void setAltitudeRange(AltitudeRange altitudeRange)
    {
        this._altitudeRange = altitudeRange;
    }

    public AltitudeRange getAltitudeRange()
    {
        return this._altitudeRange;
    }

    /**
     * Every instance hashes to zero, so the hash stays consistent with the attribute-based equals
     * below whatever the mutable fields hold.
     */
    @Override
    public int hashCode()
    {
        int code = 0;

        return code;
    }

    /**
     * Null and any object that is not a ComplexModelObject compare unequal. Otherwise the result
     * is the full deepEquals walk in a new IEM EqualsContext, so two distinct instances with equal
     * airblock and altitude range are equal.
     */
    @Override
    public final boolean equals(Object o)
    {
        if(o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM ValidateContext with the default validation context, so each
     * such call tracks its own visits.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion nmVersion)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), nmVersion);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext ctx)
    {
        return validate(ctx, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject another)
    {
        return delta(another, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public SpaceBlock copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity gives true at once. Otherwise only another SpaceBlock, including any subclass
     * instance, can match, and both attributes must match through their engines. The && stops at
     * the first mismatch, so altitudeRange is not compared when the airblocks differ.
     */
    public boolean deepEquals(ComplexModelObject otherComplexModelObject, EqualsContext ctx)
    {
        boolean equals = (this == otherComplexModelObject);

        if(!equals && otherComplexModelObject instanceof SpaceBlock)
        {
            SpaceBlock that = (SpaceBlock) otherComplexModelObject;

            equals = Engine.instance._airblock.deepEquals(this._airblock, that._airblock, ctx)
                    && Engine.instance._altitudeRange.deepEquals(this._altitudeRange, that._altitudeRange, ctx);
        }

        return equals;
    }

    /**
     * The object is marked visited before validateClass runs, so a reference cycle that leads back
     * here reads the context instead of recursing forever. The computed errors are then stored
     * against this object, and later visits in the same context reuse them.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext ctx, NMVersion nmVersion)
    {
        ClassTypeValidationError validationErrors = null;

        if(ctx.wasVisited(this))
        {
            validationErrors = (ClassTypeValidationError) ctx.getVisitedDetails(this);
        }
        else
        {
            ctx.setVisited(this);
            validationErrors = validateClass(ctx, nmVersion);
            ctx.setVisitedDetails(this, validationErrors);
        }

        return validationErrors;
    }

    /**
     * Merges a possible unsupported-version error with the per-attribute errors into one result
     * tagged with typeId.
     */
    protected ClassTypeValidationError validateClass(ValidateContext ctx, NMVersion nmVersion)
    {
        ClassTypeValidationError validationError = null;

        // With isSupportedBy as defined in this class returning true, this branch is not taken.
        if(!isSupportedBy(nmVersion))
        {
            validationError = new ClassTypeValidationError();
            validationError.setUnsupportedVersion(nmVersion.format(3));
        }

        List<AttributeValidationError> validateAttributeErrors = validateAttributes(ctx, nmVersion);
        // This class adds no class-level or cross-attribute checks, so both are passed as null.
        String[] validateClassErrors = null;
        Map<String, List<ValidationError>> validateAttributesErrors = null;

        return ClassTypeEngine.add(typeId(), validationError, validateAttributeErrors, validateClassErrors, validateAttributesErrors);

    }

    /**
     * Starts from a null list and lets AttributeEngine.add fold in each attribute's result, so
     * errors follow the order airblock, then altitudeRange.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext ctx, NMVersion nmVersion)
    {
        List<AttributeValidationError> validationErrors = null;

        validationErrors = AttributeEngine.add(validationErrors, Engine.instance._airblock.validate(this._airblock, ctx, nmVersion));
        validationErrors = AttributeEngine.add(validationErrors, Engine.instance._altitudeRange.validate(this._altitudeRange, ctx, nmVersion));

        return validationErrors;
    }

    @Override
    public SpaceBlock deepCopy(CopyContext ctx)
    {
        SpaceBlock copy = new SpaceBlock();

        deepCopyAttributes(copy, ctx);

        return copy;
    }

    /**
     * Each field is copied by its engine with the same context and cast back to its declared type.
     */
    protected void deepCopyAttributes(SpaceBlock copy, CopyContext ctx)
    {
        copy._airblock = (EnvObjectRef) Engine.instance._airblock.deepCopy(this._airblock, ctx);
        copy._altitudeRange = (AltitudeRange) Engine.instance._altitudeRange.deepCopy(this._altitudeRange, ctx);
    }

    /**
     * The result is a null-delta when another is null, a type-id delta when the ids differ, an
     * attribute delta list otherwise, and null when no difference is found.
     */
    @Override
    public ClassTypeDelta delta(ModelObject another, DeltaContext ctx)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed by the pair of instances, so the same pair met twice in one walk is
        // diffed only once.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, another);
        if(ctx.wasVisited(pair))
        {
            delta = (ClassTypeDelta) ctx.getVisitedDetails(pair);
        }
        else
        {
            ctx.setVisited(pair);

            if(another == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // FALSE on the left and TRUE on the right record that this object is present while
                // the other is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(another.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(another.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {

                // The cast relies on the type ids having matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SpaceBlock) another, ctx);
                // A null list means no compared attribute differed, so delta stays null.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            // Only real differences are stored as visit details; a matching pair is marked visited
            // with no details.
            if(delta != null)
            {
                ctx.setVisitedDetails(pair, delta);
            }
        }

        return delta;
    }

    /**
     * Without a policy for TYPE_ID, both attributes are diffed with their default algorithms. With
     * a policy, only the attributes it names are diffed, each with the algorithm it gives. For
     * example, a policy naming only altitudeRange, applied to two blocks whose airblocks differ,
     * ignores the airblock difference entirely.
     */
    protected List<AttributeDelta> deltaAttributes(SpaceBlock another, DeltaContext ctx)
    {
        List<AttributeDelta> deltaList = null;
        ClassDeltaPolicy classDeltaPolicy = ctx.getPolicy(TYPE_ID);

        if(classDeltaPolicy == null)
        {
            deltaList = AttributeEngine.add(deltaList, Engine.instance._airblock.delta(this._airblock, another._airblock, ctx));
            deltaList = AttributeEngine.add(deltaList, Engine.instance._altitudeRange.delta(this._altitudeRange, another._altitudeRange, ctx));
        }
        else
        {
            if(classDeltaPolicy.containsAttribute(Attributes.airblock))
            {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.airblock);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._airblock.delta(this._airblock, another._airblock, algorithm, ctx));
            }
            if(classDeltaPolicy.containsAttribute(Attributes.altitudeRange))
            {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._altitudeRange.delta(this._altitudeRange, another._altitudeRange, algorithm, ctx));
            }
        }
        return deltaList;
    }

    /**
     * Names the two attributes for delta policies and attribute engines; every constant accepts
     * every NMVersion.
     */
    public static enum Attributes implements Versioned
    {
        airblock, altitudeRange;

        @Override
        public boolean isSupportedBy(NMVersion nmVersion)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion nmVersion)
    {
        return true;
    }

    /**
     * Shared per-class metadata: one AttributeEngine per field, used by all the deep operations
     * above through instance.
     */
    public static class Engine extends ClassEngine
    {
        public static final Engine instance = new Engine(SpaceBlock.class, false, false);

        public AttributeEngine<Attributes> _airblock;

        public AttributeEngine<Attributes> _altitudeRange;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            TypeEngine typeEngine = null;
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> contexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> typeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // The superclass step runs before the attribute engines are built.
            super.initialise();

            // airblock delegates to the EnvObjectRef engine wrapped as a class type, and gets its
            // own empty per-context maps.
            typeEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
            typeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _airblock = new AttributeEngine<Attributes>(Attributes.airblock, true, typeEngine, typeEngines, optionalities, contexts);

            typeEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
            typeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            optionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _altitudeRange = new AttributeEngine<Attributes>(Attributes.altitudeRange, true, typeEngine, typeEngines, optionalities, contexts);
        }

        @Override
        public SpaceBlock create()
        {
            return new SpaceBlock();
        }
    }

}
