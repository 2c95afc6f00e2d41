/*
 * Extends a reference-location query with two separate views of CDR categories, one as CdrCategory
 * enum values and one as strings, and connects both to the model engine's generic operations. Deep
 * equality, validation, deep copy and delta each delegate to the superclass first and then handle
 * cdrTypes and strCdrTypes through attribute engines held by the singleton
 * RTQuery.Engine.instance. Validation and delta record their results in the passed context, keyed
 * by this object or by an identity pair, so an object reached several times in one pass is handled
 * once. The engine's attribute fields must be assigned by initialise before any of these methods
 * run, or they are dereferenced while still null.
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
import selveria.cfmu.cua.domain.env.CdrCategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RTQuery extends EnvReferenceLocationQuery
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and used as the key for looking up a ClassDeltaPolicy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_map_RTQuery";

    // the domain object representation of the CDR categories.
    private CdrCategory[] _cdrTypes;

    // the String representation of the CDR categories.
    private String[]      _strCdrTypes;

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The object itself is its delta id, not a key built from its attribute values.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID both for this class and for its direct superclass. For example,
        // typeId(RTQuery.class) and typeId(EnvReferenceLocationQuery.class) both give
        // "_map_RTQuery", while any other class is passed up to super.typeId.
        if (invokerClass == RTQuery.class || invokerClass == RTQuery.class.getSuperclass())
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
     * @param cdrTypes The CdrCategory[] cdrTypes to set
     */
    public void setCdrTypes(CdrCategory[] cdrTypes)
    {
        // Keeps the caller's array reference, so later changes to that array's elements show up in
        // this object. Nothing keeps it in step with strCdrTypes.
        _cdrTypes = cdrTypes;
    }

    /**
     * @return the CdrCategory[] cdrTypes
     */
    public CdrCategory[] getCdrTypes()
    {
        // Returns the internal array itself, so element changes by the caller change this object.
        return _cdrTypes;
    }

    /**
     * @param strCdrTypes The String[] strCdrTypes to set
     */
    public void setStrCdrTypes(String[] strCdrTypes)
    {
        // Set independently of cdrTypes. The two arrays are validated, compared and copied one
        // after the other, with no check that they describe the same categories.
        _strCdrTypes = strCdrTypes;
    }

    /**
     * @return the String[] strCdrTypes
     */
    public String[] getStrCdrTypes()
    {
        return _strCdrTypes;
    }

    // --------------------------------------------------------------------------------
    // Method: RTQuery
    // --------------------------------------------------------------------------------
    /**
     * The default constructor for this class. Note that the constructor is public
     * and further note that all attributes will be set to their default values.
     *
     */
    public RTQuery()
    {
    }

    // --------------------------------------------------------------------------------
    // Method: hashCode
    // --------------------------------------------------------------------------------
    @Override
    public int hashCode()
    {
        // Only the superclass hash is used, so two objects that differ only in their CDR arrays
        // get the same hash value.
        int result = super.hashCode();
        return result;
    }

    // --------------------------------------------------------------------------------
    // Method: copy
    // --------------------------------------------------------------------------------
    @Override
    public RTQuery copy()
    {
        // Each call builds a new CopyContext for the IEM exchange model, so separate copy() calls
        // share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // --------------------------------------------------------------------------------
    // Method: deepEquals
    // --------------------------------------------------------------------------------
    @Override
    public boolean deepEquals(ComplexModelObject cmo, EqualsContext context)
    {
        // Identity shortcut: the same reference is equal with no further checks.
        boolean result = (this == cmo);

        // The inherited attributes must match and cmo must be an RTQuery before the arrays are
        // compared. If either condition fails, result stays false.
        if (!result && super.deepEquals(cmo, context) && cmo instanceof RTQuery)
        {
            RTQuery that = (RTQuery) cmo;        
            // cdrTypes is compared first, and strCdrTypes only if it matched. Both comparisons go
            // through the attribute engines with the same EqualsContext.
            result = true
                //   attribute: cdrTypes
                && Engine.instance._cdrTypes.deepEquals(this._cdrTypes, that._cdrTypes, context)
                //   attribute: strCdrTypes
                && Engine.instance._strCdrTypes.deepEquals(this._strCdrTypes, that._strCdrTypes, context);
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
        // An object already visited in this context returns its recorded error instead of being
        // validated again.
        if (context.wasVisited(this))
        {
            ctve = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validateClass runs. If validation reaches this
            // object again through its references, it takes the branch above instead of recursing
            // without end.
            context.setVisited(this);
            ctve = validateClass(context, version);
            // The result is stored even when null, so later lookups in the same context find it.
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
        // The superclass's class-level error and this class's attribute errors are combined under
        // this class's type id. No embedded or additional errors apply here, so both are passed as
        // null.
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
        // Starts from null. Each AttributeEngine.add call receives the running list and one
        // attribute's result, and its return value becomes the new running list.
        List<AttributeValidationError> alave = null;
        // attribute: cdrTypes
        alave = AttributeEngine.add(alave, Engine.instance._cdrTypes.validate(this._cdrTypes, context, version));
        // attribute: strCdrTypes
        alave = AttributeEngine.add(alave, Engine.instance._strCdrTypes.validate(this._strCdrTypes, context, version));

        return alave;
    }
    
    // --------------------------------------------------------------------------------
    // Method: deepCopy
    // --------------------------------------------------------------------------------
    @Override
    public RTQuery deepCopy(CopyContext context)
    {
        // Built through the public no-argument constructor, then filled by deepCopyAttributes.
        RTQuery copy = new RTQuery();
        deepCopyAttributes(copy, context);
        
        return copy;
    }

    // --------------------------------------------------------------------------------
    // Method: deepCopyAttributes
    // --------------------------------------------------------------------------------
    protected void deepCopyAttributes(RTQuery copy, CopyContext context)
    {
        // Inherited attributes are copied first. Each array then goes through its attribute engine
        // with the shared CopyContext, and the result is cast back to the field's array type.
        super.deepCopyAttributes(copy, context);
        // attribute: cdrTypes
        copy._cdrTypes = (CdrCategory[]) Engine.instance._cdrTypes.deepCopy(this._cdrTypes, context);
        // attribute: strCdrTypes
        copy._strCdrTypes = (String[]) Engine.instance._strCdrTypes.deepCopy(this._strCdrTypes, context);
    }
    
    // --------------------------------------------------------------------------------
    // Method: delta
    // --------------------------------------------------------------------------------
    @Override
    public ClassTypeDelta delta(ModelObject mo, DeltaContext context)
    {
        ClassTypeDelta ctd = null;

        // Visits are keyed by the pair (this, mo), so the same object compared against two
        // different partners is tracked separately.
        IdentityPair<ModelObject> ip = new IdentityPair<ModelObject>(this, mo); 
        if (context.wasVisited(ip))
        {
            ctd = (ClassTypeDelta) context.getVisitedDetails(ip);
        }
        else
        {
            context.setVisited(ip);
            // A null partner gives a delta that records only the null state: left false for this
            // object, right true for the missing one. No attributes are compared.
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
                // The cast depends on the matching type id checked above. A ClassTypeDelta is
                // built only when deltaAttributes returns a list; a null list leaves ctd null.
                List<AttributeDelta> deltaList = deltaAttributes((RTQuery) mo, context);
                if (deltaList != null)
                {
                    ctd = new ClassTypeDelta();
                    ctd.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =  new AttributeDelta[deltaList.size()];
                    deltaList.toArray(attributeDeltas);
                    ctd.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as visit details, but the pair was marked visited in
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
    protected List<AttributeDelta> deltaAttributes(RTQuery that, DeltaContext context)
    {
        // Get the existing deltas
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is found by this class's TYPE_ID. Without one, both arrays are compared using
        // the delta overload that takes no algorithm.
        ClassDeltaPolicy cdp = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (cdp == null)
        {
            // No policy, so do a compare in full.
            deltas = AttributeEngine.add(deltas, Engine.instance._cdrTypes.delta(this._cdrTypes, that._cdrTypes, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._strCdrTypes.delta(this._strCdrTypes, that._strCdrTypes, context));

        }
        else
        {
            TypeDeltaAlgorithm tda = null;
            
            // With a policy, only the attributes it names are compared, each with the
            // TypeDeltaAlgorithm the policy gives for it. For example, a policy naming only
            // strCdrTypes reports no change in cdrTypes even when those arrays differ.
            if (cdp.containsAttribute(Attributes.cdrTypes))
            {
                tda = cdp.getTypeDeltaAlgorithm(Attributes.cdrTypes);
                deltas = AttributeEngine.add(deltas, Engine.instance._cdrTypes.delta(this._cdrTypes, that._cdrTypes, tda, context));
            }
            
            if (cdp.containsAttribute(Attributes.strCdrTypes))
            {
                tda = cdp.getTypeDeltaAlgorithm(Attributes.strCdrTypes);
                deltas = AttributeEngine.add(deltas, Engine.instance._strCdrTypes.delta(this._strCdrTypes, that._strCdrTypes, tda, context));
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
         * Of these five constants, only cdrTypes and strCdrTypes are used in this class, as keys
         * checked against a ClassDeltaPolicy.
         */
        labelled,
        legend,
        bidPattern,
        cdrTypes,
        strCdrTypes;
        
        /**
         * This method is used to determine if this implementation is supported by a specific NM version.
         *
         * @param nmVersion any NM version.
         * @return true if this implementation is supported by the specified NM version, false otherwise.
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        public boolean isSupportedBy(NMVersion nmVersion)
        {
            // Each constant reports support for any NM version, whatever the argument.
            return true;
        }
    }

    // --------------------------------------------------------------------------------
    // Method: isSupportedBy
    // --------------------------------------------------------------------------------
    @Override
    public boolean isSupportedBy(NMVersion nmVersion)
    {
        // The class reports support for every NM version, with no check on the argument.
        return true;
    }
    
    // --------------------------------------------------------------------------------
    // Class: Engine
    // --------------------------------------------------------------------------------
    /**
     * The class' engine.
     *
     */
    static public class Engine extends EnvReferenceLocationQuery.Engine
    {
        /**
         * The single one of instance of this class.
         */
        static public final Engine instance = new Engine(RTQuery.class, false, false);

        // Attributes
        public AttributeEngine<Attributes> _cdrTypes;
        /**
         * Both attribute engines stay null until initialise assigns them. Every method above
         * reaches them through instance.
         */
        public AttributeEngine<Attributes> _strCdrTypes;

        /**
         * Constructor.
         *
         * @param type the class type (to be passed to super)
         * @param isAbstract true if the class is abstract.
         * @param isFinal true if the class is final.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // instance passes RTQuery.class here, marked neither abstract nor final.
            super(type, isAbstract, isFinal);
        }

        // --------------------------------------------------------------------------------
        // Method: initialise
        // --------------------------------------------------------------------------------
        @Override
        protected void initialise()
        {
            // The parent engine's initialise runs before this class's two attributes are set up.
            super.initialise();

            // Shared by all attributes of this class.
            HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();

            // --------------------------------------------------------------------------------
            // attribute: cdrTypes
            // --------------------------------------------------------------------------------
            TypeEngine defaultEngine = new ArrayTypeEngine
                (null,
                 null,
                 false,
                 false,
                 false,
                 false,
                 new EnumTypeEngine(CdrCategory.Engine.instance));
            // Each attribute gets its own empty maps of contextual engines and presences. The
            // contexts set, by contrast, is one object passed to both attribute engines.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualAttributePresence = new HashMap<ValidationContext, AttributePresence>();
            // cdrTypes uses an array engine whose element engine is an EnumTypeEngine built on
            // CdrCategory's engine singleton.
            _cdrTypes = new AttributeEngine<Attributes>(
                Attributes.cdrTypes, true, defaultEngine, contextualEngines, contextualAttributePresence, contexts);

            // --------------------------------------------------------------------------------
            // attribute: strCdrTypes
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
            // New maps for strCdrTypes, so entries added for one attribute never appear under the
            // other.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualAttributePresence = new HashMap<ValidationContext, AttributePresence>();
            // strCdrTypes uses an array engine whose elements go through a StringTypeEngine for
            // the IEM exchange model.
            _strCdrTypes = new AttributeEngine<Attributes>(
                Attributes.strCdrTypes, true, defaultEngine, contextualEngines, contextualAttributePresence, contexts);

        }
        
        // --------------------------------------------------------------------------------
        // Method: create
        // --------------------------------------------------------------------------------
        @Override
        public RTQuery create()
        {
            // Returns a new instance with every attribute at its default, the same as the public
            // constructor.
            return new RTQuery();
        }
    }
}
