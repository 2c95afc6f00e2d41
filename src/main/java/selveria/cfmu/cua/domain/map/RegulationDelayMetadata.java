/*
 * Adds to Metadata a reference location id, a list of regulation id strings and a DelayState, and
 * connects all three to the model engine's generic deep equality, validation, copy and delta
 * operations. Each operation handles the inherited attributes first through the superclass, then
 * the three new ones in a fixed order: referenceLocationId, regulationIds, delay. The
 * per-attribute work goes through attribute engines on the singleton
 * RegulationDelayMetadata.Engine.instance, which initialise must set up before first use.
 * Validation and delta results are stored in the supplied context so that repeated visits in one
 * pass reuse them. A ClassDeltaPolicy registered under TYPE_ID can narrow which of the three
 * attributes a delta compares.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.atfcm.DelayState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegulationDelayMetadata extends Metadata
{
    private static final long serialVersionUID = 1L;
    /**
     * Reported by typeId() and used as the lookup key for this class's ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_map_RegulationDelayMetadata";

    // The reference location id.
    private EnvReferenceLocationId _referenceLocationId;
    
    // The ids of the regulations.
    private String[] _regulationIds;
    
    // The delay state.
    private DelayState _delay;

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The object itself is its delta id; no attribute is used to build it.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // TYPE_ID is given both for this class and for Metadata, its direct superclass. For
        // example, typeId(Metadata.class) on this object gives "_map_RegulationDelayMetadata",
        // while other classes are passed to super.typeId.
        if (invokerClass == RegulationDelayMetadata.class || invokerClass == RegulationDelayMetadata.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    // --------------------------------------------------------------------------------
    // Standard accessors
    // --------------------------------------------------------------------------------

    /**
     * @param referenceLocationId The EnvReferenceLocationId referenceLocationId to set
     */
    public void setReferenceLocationId(EnvReferenceLocationId referenceLocationId)
    {
        // Keeps the given reference, not a copy, so the id object is shared with the caller.
        _referenceLocationId = referenceLocationId;
    }

    /**
     * @return the EnvReferenceLocationId referenceLocationId
     */
    public EnvReferenceLocationId getReferenceLocationId()
    {
        return _referenceLocationId;
    }

    /**
     * @param regulationIds The String[] regulationIds to set
     */
    public void setRegulationIds(String[] regulationIds)
    {
        // Keeps the caller's array itself, so later element changes by the caller are seen here.
        _regulationIds = regulationIds;
    }

    /**
     * @return the String[] regulationIds
     */
    public String[] getRegulationIds()
    {
        // Returns the internal array; changing its elements changes this object.
        return _regulationIds;
    }

    /**
     * @param delay The DelayState delay to set
     */
    public void setDelay(DelayState delay)
    {
        // Stored as given, and may be null; validation through the delay attribute engine is where
        // it is checked.
        _delay = delay;
    }

    /**
     * @return the DelayState delay
     */
    public DelayState getDelay()
    {
        return _delay;
    }

    // --------------------------------------------------------------------------------
    // Method: RegulationDelayMetadata
    // --------------------------------------------------------------------------------
    /**
     * The default constructor for this class. Note that the constructor is public
     * and further note that all attributes will be set to their default values.
     *
     */
    public RegulationDelayMetadata()
    {
    }

    // --------------------------------------------------------------------------------
    // Method: hashCode
    // --------------------------------------------------------------------------------
    @Override
    public int hashCode()
    {
        // Only the superclass hash is returned, so none of the three new attributes affects the
        // hash value.
        int result = super.hashCode();
        return result;
    }

    // --------------------------------------------------------------------------------
    // Method: copy
    // --------------------------------------------------------------------------------
    @Override
    public RegulationDelayMetadata copy()
    {
        // A new CopyContext for the IEM exchange model is created per call, so each copy() runs
        // with its own copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // --------------------------------------------------------------------------------
    // Method: deepEquals
    // --------------------------------------------------------------------------------
    @Override
    public boolean deepEquals(ComplexModelObject cmo, EqualsContext context)
    {
        // The same reference counts as equal straight away.
        boolean result = (this == cmo);

        // Inherited attributes must match and cmo must be a RegulationDelayMetadata before the
        // three new attributes are compared; otherwise the result stays false.
        if (!result && super.deepEquals(cmo, context) && cmo instanceof RegulationDelayMetadata)
        {
            RegulationDelayMetadata that = (RegulationDelayMetadata) cmo;        
            // The attributes are compared in order, and the first mismatch stops the chain. For
            // example, different referenceLocationIds mean regulationIds and delay are never
            // compared.
            result = true
                //   attribute: referenceLocationId
                && Engine.instance._referenceLocationId.deepEquals(this._referenceLocationId, that._referenceLocationId, context)
                //   attribute: regulationIds
                && Engine.instance._regulationIds.deepEquals(this._regulationIds, that._regulationIds, context)
                //   attribute: delay
                && Engine.instance._delay.deepEquals(this._delay, that._delay, context);
        }
        return result;
    }

    // --------------------------------------------------------------------------------
    // Method: validate
    // --------------------------------------------------------------------------------
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError ctve = null;
        // If this object was already validated in this context, the stored error is returned
        // instead of validating it again.
        if (context.wasVisited(this))
        {
            ctve = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The visited mark is set before validateClass runs, so a path that leads back to this
            // object during its own validation stops at the check above.
            context.setVisited(this);
            ctve = validateClass(context, version);
            // The result is stored even when null, so later checks in this context reuse it.
            context.setVisitedDetails(this, ctve);
        }
        
        return ctve;
    }
    
    // --------------------------------------------------------------------------------
    // Method: validateClass
    // --------------------------------------------------------------------------------
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The superclass's error and the three attribute errors are combined under this class's
        // type id. There are no embedded or additional errors here, so both are passed as null.
        ClassTypeValidationError ctve = super.validateClass(context, version);
        List<AttributeValidationError> alave =
            validateAttributes(context, version);
        String[] embeddedErrors = null;
        Map<String, List<ValidationError>> additionalErrors = null;
        return ClassTypeEngine.add(typeId(), ctve, alave, embeddedErrors, additionalErrors);
        
    }

    // --------------------------------------------------------------------------------
    // Method: validateAttributes
    // --------------------------------------------------------------------------------
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The running list starts as null. Each AttributeEngine.add call takes the list so far
        // plus one attribute's validation result, and its return value replaces the list.
        List<AttributeValidationError> alave = null;
        // attribute: referenceLocationId
        alave = AttributeEngine.add(alave, Engine.instance._referenceLocationId.validate(this._referenceLocationId, context, version));
        // attribute: regulationIds
        alave = AttributeEngine.add(alave, Engine.instance._regulationIds.validate(this._regulationIds, context, version));
        // attribute: delay
        alave = AttributeEngine.add(alave, Engine.instance._delay.validate(this._delay, context, version));

        return alave;
    }
    
    // --------------------------------------------------------------------------------
    // Method: deepCopy
    // --------------------------------------------------------------------------------
    @Override
    public RegulationDelayMetadata deepCopy(CopyContext context)
    {
        // A new instance from the no-argument constructor is filled by deepCopyAttributes, which
        // copies from the superclass level down.
        RegulationDelayMetadata copy = new RegulationDelayMetadata();
        deepCopyAttributes(copy, context);
        
        return copy;
    }

    // --------------------------------------------------------------------------------
    // Method: deepCopyAttributes
    // --------------------------------------------------------------------------------
    protected void deepCopyAttributes(RegulationDelayMetadata copy, CopyContext context)
    {
        // Inherited attributes are copied first. Each new attribute is then copied by its engine
        // with the same CopyContext and cast back to the field's type.
        super.deepCopyAttributes(copy, context);
        // attribute: referenceLocationId
        copy._referenceLocationId = (EnvReferenceLocationId) Engine.instance._referenceLocationId.deepCopy(this._referenceLocationId, context);
        // attribute: regulationIds
        copy._regulationIds = (String[]) Engine.instance._regulationIds.deepCopy(this._regulationIds, context);
        // attribute: delay
        copy._delay = (DelayState) Engine.instance._delay.deepCopy(this._delay, context);
    }
    
    // --------------------------------------------------------------------------------
    // Method: delta
    // --------------------------------------------------------------------------------
    @Override
    public ClassTypeDelta delta(ModelObject mo, DeltaContext context)
    {
        ClassTypeDelta ctd = null;

        // Visit tracking uses the pair (this, mo), so comparisons of this object with different
        // partners are tracked apart.
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this, mo); 
        if (context.wasVisited(ip))
        {
            ctd = (ClassTypeDelta) context.getVisitedDetails(ip);
        }
        else
        {
            context.setVisited(ip);
            // A null partner yields only a null-state delta, with left false and right true, and
            // no attribute comparison.
            if (mo == null)
            {
                // Difference in null state.
                ctd = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                ctd.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(mo.typeId()))
            {
                // Difference in type
                ctd = new ClassTypeDelta();
                StringTypeDelta std = new StringTypeDelta();
                std.setLeft(typeId());
                std.setRight(mo.typeId());
                ctd.setTypeIdDelta(std);
            }
            else
            {
                // The cast depends on the type ids matching. A delta is created only when
                // deltaAttributes returns a list; a null list keeps ctd null.
                List<AttributeDelta> deltaList = deltaAttributes((RegulationDelayMetadata) mo, context);
                if (deltaList != null)
                {
                    ctd = new ClassTypeDelta();
                    ctd.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =  new AttributeDelta[deltaList.size()];
                    deltaList.toArray(attributeDeltas);
                    ctd.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as visit details, but the pair was marked visited in
            // either case.
            if (ctd != null)
            {
                context.setVisitedDetails(ip,ctd);
            }
        }
        return ctd;
    }

    // --------------------------------------------------------------------------------
    // Method: deltaAttributes
    // --------------------------------------------------------------------------------
    protected List<AttributeDelta> deltaAttributes(RegulationDelayMetadata that, DeltaContext context)
    {
        // Get the existing deltas
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy lookup uses TYPE_ID. With no policy, all three attributes are compared using
        // the delta overload that takes no algorithm.
        ClassDeltaPolicy cdp = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (cdp == null)
        {
            // No policy, so do a compare in full.
            // attribute: referenceLocationId
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(this._referenceLocationId, that._referenceLocationId, context));
            // attribute: regulationIds
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationIds.delta(this._regulationIds, that._regulationIds, context));
            // attribute: delay
            deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delay, that._delay, context));

        }
        else
        {
            // tda is reassigned before each use, so each named attribute is compared with its own
            // algorithm from the policy.
            TypeDeltaAlgorithm tda = null;
            
            // Only attributes named in the policy are compared. For example, a policy naming
            // referenceLocationId and delay never compares regulationIds, so a change there is not
            // reported.
            if (cdp.containsAttribute(Attributes.referenceLocationId))
            {
                tda = cdp.getTypeDeltaAlgorithm(Attributes.referenceLocationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(this._referenceLocationId, that._referenceLocationId, tda, context));
            }
            
            if (cdp.containsAttribute(Attributes.regulationIds))
            {
                tda = cdp.getTypeDeltaAlgorithm(Attributes.regulationIds);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationIds.delta(this._regulationIds, that._regulationIds, tda, context));
            }
            
            if (cdp.containsAttribute(Attributes.delay))
            {
                tda = cdp.getTypeDeltaAlgorithm(Attributes.delay);
                deltas = AttributeEngine.add(deltas, Engine.instance._delay.delta(this._delay, that._delay, tda, context));
            }
        }
        return deltas;
    }
    
    // --------------------------------------------------------------------------------
    // Enum: Attributes
    // --------------------------------------------------------------------------------
    /**
     * This enumeration is used to express the attributes of this class. The engine
     * uses this enumeration to assist with deep copies, deep equality, deltas and validation.
     *
     */
    public enum Attributes implements Versioned
    {
        /**
         * Of these five constants, only referenceLocationId, regulationIds and delay are used in
         * this class, as keys checked against a ClassDeltaPolicy.
         */
        id,
        validityPeriod,
        referenceLocationId,
        regulationIds,
        delay;
        
        /**
         * This method is used to determine if this implementation is supported by a specific NM version.
         *
         * @param nmVersion any NM version.
         * @return true if this implementation is supported by the specified NM version, false otherwise.
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        public boolean isSupportedBy(NMVersion nmVersion)
        {
            // Each constant reports support for every NM version, ignoring the argument.
            return true;
        }
    }

    // --------------------------------------------------------------------------------
    // Method: isSupportedBy
    // --------------------------------------------------------------------------------
    @Override
    public boolean isSupportedBy(NMVersion nmVersion)
    {
        // The class reports support for any NM version, with no check on the argument.
        return true;
    }
    
    // --------------------------------------------------------------------------------
    // Class: Engine
    // --------------------------------------------------------------------------------
    /**
     * The class' engine.
     *
     */
    static public class Engine extends Metadata.Engine
    {
        /**
         * The single one of instance of this class.
         */
        static public final Engine instance = new Engine(RegulationDelayMetadata.class, false, false);

        // Attributes
        public AttributeEngine<Attributes> _referenceLocationId;
        /**
         * All three attribute engines are null until initialise assigns them. The methods of the
         * outer class reach them through instance.
         */
        public AttributeEngine<Attributes> _regulationIds;
        public AttributeEngine<Attributes> _delay;

        /**
         * Constructor.
         *
         * @param type the class type (to be passed to super)
         * @param isAbstract true if the class is abstract.
         * @param isFinal true if the class is final.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // instance passes RegulationDelayMetadata.class here, marked neither abstract nor
            // final.
            super(type, isAbstract, isFinal);
        }

        // --------------------------------------------------------------------------------
        // Method: initialise
        // --------------------------------------------------------------------------------
        @Override
        protected void initialise()
        {
            // Metadata's engine is initialised first, then this class's three attributes.
            super.initialise();

            // Shared by all attributes of this class.
            HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();

            // --------------------------------------------------------------------------------
            // attribute: referenceLocationId
            // --------------------------------------------------------------------------------
            TypeEngine defaultEngine = new ClassTypeEngine(EnvReferenceLocationId.Engine.instance);
            // Each attribute gets new empty maps of contextual engines and presences. The contexts
            // set is one object shared by all three attribute engines.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualAttributePresence = new HashMap<ValidationContext, AttributePresence>();
            // referenceLocationId uses a ClassTypeEngine built on EnvReferenceLocationId's engine
            // singleton.
            _referenceLocationId = new AttributeEngine<Attributes>(
                Attributes.referenceLocationId, true, defaultEngine, contextualEngines, contextualAttributePresence, contexts);

            // --------------------------------------------------------------------------------
            // attribute: regulationIds
            // --------------------------------------------------------------------------------
            defaultEngine = new ArrayTypeEngine
                (null,
                 null,
                 false,
                 false,
                 false,
                 false,
                 new StringTypeEngine(ExchangeModelType.IEM,
                     null,
                     null,
                     false,
                     false,
                     null,
                     null));
            // Fresh maps for regulationIds, so its contextual entries stay apart from
            // referenceLocationId's.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualAttributePresence = new HashMap<ValidationContext, AttributePresence>();
            // regulationIds uses an array engine whose elements go through a StringTypeEngine for
            // the IEM exchange model.
            _regulationIds = new AttributeEngine<Attributes>(
                Attributes.regulationIds, true, defaultEngine, contextualEngines, contextualAttributePresence, contexts);

            // --------------------------------------------------------------------------------
            // attribute: delay
            // --------------------------------------------------------------------------------
            defaultEngine = new EnumTypeEngine(DelayState.Engine.instance);
            // delay also gets its own maps, while still sharing the contexts set.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualAttributePresence = new HashMap<ValidationContext, AttributePresence>();
            // delay uses an EnumTypeEngine built on DelayState's engine singleton.
            _delay = new AttributeEngine<Attributes>(
                Attributes.delay, true, defaultEngine, contextualEngines, contextualAttributePresence, contexts);

        }
        
        // --------------------------------------------------------------------------------
        // Method: create
        // --------------------------------------------------------------------------------
        @Override
        public RegulationDelayMetadata create()
        {
            // Returns a new instance with all attributes at their defaults, as the public
            // constructor does.
            return new RegulationDelayMetadata();
        }
    }
}
