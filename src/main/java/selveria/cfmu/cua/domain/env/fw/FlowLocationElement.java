/*
 * Holds one flow location element (a header object, an enum element type and an int sequence
 * number) and plugs it into a generic model engine for equality, validation, copying and delta
 * computation. Each short public entry point builds a context for ExchangeModelType.IEM and hands
 * off to the variant that takes a context. That variant works one attribute at a time through the
 * AttributeEngine fields of the nested Engine singleton. Validation and delta mark objects as
 * visited in their context and store the result, so a repeat visit gets the stored result back
 * instead of running again. The int sequence number counts as absent until it is set, which is
 * tracked by a separate flag.
 */
package selveria.cfmu.cua.domain.env.fw;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.cua.domain.env.FlowLocationElementType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlowLocationElement
    implements ModelClass
{

    private static final long serialVersionUID = 1L;

    /**
     * Compared with o.typeId() when computing a delta, and used as the key when looking up the
     * class delta policy.
     */
    public static final String TYPE_ID = "_env_fw_FlowLocationElement";
    public String typeId() { return TYPE_ID; }
    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId() { return this; }
    /**
     * The invoker class is ignored, so every caller gets the same id.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }

    // ----- Attributes --------------------------------------------------------------------------------------

    private EnvObjectHeader _flowElemId;
    /**
     * Stores the reference as given; an independent copy is made only in deepCopyAttributes.
     */
    public void setFlowElemId(EnvObjectHeader _flowElemId)
    {
        this._flowElemId = _flowElemId;
    }
    public EnvObjectHeader getFlowElemId()
    {
        return this._flowElemId;
    }

    private FlowLocationElementType _flowElementType;
    public void setFlowElementType(FlowLocationElementType _flowElementType)
    {
        this._flowElementType = _flowElementType;
    }
    public FlowLocationElementType getFlowElementType()
    {
        return this._flowElementType;
    }

    /**
     * The int alone cannot show absence, so _seqNrNull carries it; the flag starts true, so a new
     * instance reports seqNr as undefined.
     */
    private int _seqNr;
    private boolean _seqNrNull = true;
    public void setSeqNr(int _seqNr)
    {
        this._seqNr = _seqNr;
        // Setting any value, including 0, marks the field as present.
        this._seqNrNull = false;
    }
    /**
     * Throws instead of returning a leftover value: after setSeqNr(5) and then setSeqNrNull(),
     * _seqNr still holds 5 but this call throws.
     */
    public int getSeqNr()
    {
        if (this._seqNrNull)
        {
            throw new UndefinedPrimitiveFieldException("seqNr");
        }
        else
        {
            return this._seqNr;
        }
    }
    /**
     * Only the flag changes; the old int stays in _seqNr, and equality, copy and delta read it
     * together with the flag.
     */
    public void setSeqNrNull()
    {
        this._seqNrNull = true;
    }
    public boolean isSeqNrNull()
    {
        return this._seqNrNull;
    }

    // ----- Equality ----------------------------------------------------------------------------------------

    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, so hashCode agrees with the content-based equals whatever
        // the attribute values.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Any ComplexModelObject goes through deepEquals, but that only returns true for the same
        // instance or a FlowLocationElement with matching attributes.
        if (o instanceof ComplexModelObject)
        {
            return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    // ----- Versioning --------------------------------------------------------------------------------------

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * These constants are the attribute keys that ClassDeltaPolicy and the AttributeEngine
     * instances use; each reports support for every version.
     */
    public static enum Attributes implements Versioned {
        flowElemId,
        flowElementType,
        seqNr;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns true for any version, so the unsupported-version branch in validateClass is never
     * taken for this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    // ----- Validation --------------------------------------------------------------------------------------

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        // Validates against CURRENT_VERSION, which is 24.0.0.
        return this.validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // The role is wrapped with ValidationContext.DEFAULT in a fresh context, so nothing
        // visited in an earlier call carries over.
        return this.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return this.validate(context, CURRENT_VERSION);
    }

    // ----- Delta -------------------------------------------------------------------------------------------

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // A fresh context means visited pairs and any class delta policy start empty for this
        // comparison.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    // ----- Copy --------------------------------------------------------------------------------------------

    @Override
    public FlowLocationElement copy()
    {
        // The new CopyContext is shared by the nested attribute copies of this call.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    // ----- Implemetation -----------------------------------------------------------------------------------

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits the attribute comparison.
        boolean equals = this==o;
        if (!equals)
        {
            if (o instanceof FlowLocationElement)
            {
                FlowLocationElement that = (FlowLocationElement)o;
                // The && chain stops at the first mismatching attribute. The seqNr comparison
                // receives both the value and the null flag of each side.
                equals =
                    Engine.instance._flowElemId.deepEquals(this._flowElemId, that._flowElemId, context) &&
                    Engine.instance._flowElementType.deepEquals(this._flowElementType, that._flowElementType, context) &&
                    Engine.instance._seqNr.deepEquals(this._seqNr, this._seqNrNull, that._seqNr, that._seqNrNull, context);
            }
        }
        return equals;
    }


    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored details. The object is marked visited before
        // validateClass runs, so a re-entrant visit during validation takes this branch instead of
        // recursing.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if(!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // Records the version formatted with 3 components as the reason.
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are collected even when the version is unsupported, so both kinds of
        // error can be reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class contributes no element-level or keyed validation errors, so both are passed
        // as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts null and is passed through each AttributeEngine.add call, with the
        // returned value replacing it.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._flowElemId.validate(this._flowElemId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flowElementType.validate(this._flowElementType, context, version));
        // seqNr is validated with its null flag so the engine can tell an unset value from 0.
        errors = AttributeEngine.add(errors, Engine.instance._seqNr.validate(this._seqNr, this._seqNrNull, context, version));
        return errors;
    }

    @Override
    public FlowLocationElement deepCopy(CopyContext context)
    {
        // Builds a blank instance and fills it from this object, sharing the caller's context with
        // the nested copies.
        FlowLocationElement copy = new FlowLocationElement();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(FlowLocationElement copy, CopyContext context)
    {
        // The header and enum go through their engines with the shared context. The primitive
        // seqNr and its flag are assigned directly, so an unset seqNr stays unset in the copy.
        copy._flowElemId = (EnvObjectHeader)Engine.instance._flowElemId.deepCopy(this._flowElemId, context);
        copy._flowElementType = (FlowLocationElementType)Engine.instance._flowElementType.deepCopy(this._flowElementType, context);
        copy._seqNr = this._seqNr;
        copy._seqNrNull = this._seqNrNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the key for the visited check and for the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null other object gives only a null delta, left FALSE and right TRUE, and no
            // attributes are compared.
            if (o==null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // A type mismatch records both type ids and skips the attribute comparison.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast cannot fail here because the type ids matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlowLocationElement)o, context);
                // If deltaAttributes returns null, delta stays null and this method returns null.
                if (attributeDeltaList!=null)
                {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored; a pair with a null result stays marked visited with
            // no stored details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FlowLocationElement that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Without a policy, all three attributes are compared with the default algorithm. With
        // one, only the attributes the policy contains are compared, each with the algorithm the
        // policy gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(FlowLocationElement.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._flowElemId.delta(this._flowElemId, that._flowElemId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flowElementType.delta(this._flowElementType, that._flowElementType, context));
            // The ternary boxes seqNr or gives null when it is unset; an unset value against 7 is
            // passed as delta(null, 7).
            deltas = AttributeEngine.add(deltas, Engine.instance._seqNr.delta(this._seqNrNull ? null : this._seqNr, that._seqNrNull ? null : that._seqNr, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.flowElemId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flowElemId);
                deltas = AttributeEngine.add(deltas, Engine.instance._flowElemId.delta(this._flowElemId, that._flowElemId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flowElementType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flowElementType);
                deltas = AttributeEngine.add(deltas, Engine.instance._flowElementType.delta(this._flowElementType, that._flowElementType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.seqNr)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.seqNr);
                // Same boxing as the no-policy branch, so the null flag is respected whichever
                // branch runs.
                deltas = AttributeEngine.add(deltas, Engine.instance._seqNr.delta(this._seqNrNull ? null : this._seqNr, that._seqNrNull ? null : that._seqNr, algorithm, context));
            }
        }
        return deltas;
    }

    // ----- Engine ------------------------------------------------------------------------------------------

    public static class Engine
        extends ClassEngine
    {

        /**
         * Created once when the class loads, with isAbstract and isFinal both false; every
         * instance method reaches the attribute engines through it.
         */
        public static final Engine instance = new Engine(FlowLocationElement.class, false, false);

        /**
         * These fields are set in initialise, not in the constructor, so they stay null until
         * initialise has run.
         */
        public AttributeEngine<Attributes> _flowElemId;
        public AttributeEngine<Attributes> _flowElementType;
        public AttributeEngine<Attributes> _seqNr;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Base initialisation runs before the attribute engines are built.
            super.initialise();

            // shared by all attribute engines below
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // _flowElemId (inline class)
            TypeEngine flowElemIdDefaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            // Both contextual maps are left empty, so no context-specific engine or presence is
            // registered and the default engine is the only one given.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> flowElemIdContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> flowElemIdContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The same affectingContexts set is passed to all three attribute engines.
            this._flowElemId = new AttributeEngine(Attributes.flowElemId, true, flowElemIdDefaultEngine, flowElemIdContextualEngines, flowElemIdContextualOptionality, affectingContexts);


            // _flowElementType (enum)
            TypeEngine flowElementTypeDefaultEngine = new EnumTypeEngine(FlowLocationElementType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> flowElementTypeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> flowElementTypeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The enum attribute uses an EnumTypeEngine built from the enum's own engine
            // singleton.
            this._flowElementType = new AttributeEngine(Attributes.flowElementType, true, flowElementTypeDefaultEngine, flowElementTypeContextualEngines, flowElementTypeContextualOptionality, affectingContexts);


            // _seqNr (int)
            TypeEngine seqNrDefaultEngine = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> seqNrContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> seqNrContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Built from an IntTypeEngine; the primitive value and its null flag are passed to
            // this engine separately at each call site.
            this._seqNr = new AttributeEngine(Attributes.seqNr, true, seqNrDefaultEngine, seqNrContextualEngines, seqNrContextualOptionality, affectingContexts);
        }


        @Override
        public FlowLocationElement create()
        {
            // The returned instance has null header and type and an unset seqNr.
            return new FlowLocationElement();
        }

    }

}
