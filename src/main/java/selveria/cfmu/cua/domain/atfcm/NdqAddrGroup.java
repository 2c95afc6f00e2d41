/*
 * Defines a query model object that adds two attributes, an IncludeOrAll value and an addressee
 * list name, to whatever Query already holds. Copying, deep equality, validation and delta
 * computation each call into the inherited Query logic and then pass each own attribute to the
 * matching AttributeEngine held by the singleton Engine, so Engine.instance must be initialised
 * before those methods use its fields. Validation and delta share a visited-map protocol on their
 * context objects: an entry is marked before any work so that recursive graphs terminate, and the
 * finished result is stored afterwards for reuse.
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

public class NdqAddrGroup extends Query {
    /** Default serial version UID */
    private static final long serialVersionUID = 1L;

    /** Static Type ID */
    public static final String TYPE_ID = "_atfcm_NdqAddrGroup";

    /** @see ModelObject#typeId() */
    @Override
    public String typeId() {
        return NdqAddrGroup.TYPE_ID;
    }

    /** @see ModelObject#deltaId() */
    @Override
    public Object deltaId() {
        // Use this reference as delta ID.
        return this;
    }

    /** @see ModelObject#typeId(Class) */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers with this class's type ID only when asked on behalf of NdqAddrGroup itself or
        // its direct superclass, Query; for example typeId(Query.class) gives
        // "_atfcm_NdqAddrGroup", while any other invoker class is resolved by Query's own logic.
        return (invokerClass != NdqAddrGroup.class &&
                invokerClass != NdqAddrGroup.class.getSuperclass()) ?
                super.typeId(invokerClass) : NdqAddrGroup.TYPE_ID;
    }


    // ------------------------------------------------------------
    // Attribute: includeOrAll

    /** Attribute instance */
    private IncludeOrAll _includeOrAll;

    /**
     * includeOrAll setter.
     * @param includeOrAll
     *     the value to set
     */
    public void setIncludeOrAll(IncludeOrAll includeOrAll) {
        _includeOrAll = includeOrAll;
    }

    /**
     * includeOrAll getter.
     * @return the value
     */
    public IncludeOrAll getIncludeOrAll() {
        return _includeOrAll;
    }

    // ------------------------------------------------------------
    // Attribute: addresseeListName

    /** Attribute instance */
    private String _addresseeListName;

    /**
     * addresseeListName setter.
     * @param addresseeListName
     *     the value to set
     */
    public void setAddresseeListName(String addresseeListName) {
        _addresseeListName = addresseeListName;
    }

    /**
     * addresseeListName getter.
     * @return the value
     */
    public String getAddresseeListName() {
        return _addresseeListName;
    }

    // ------------------------------------------------------------
    // Attribute identifiers
    public enum Attributes implements Versioned {
        includeOrAll, 
        addresseeListName;

        /** @see Versioned#isSupportedBy(NMVersion) */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Both attributes are accepted by every NMVersion, so the support check never depends
            // on the version argument.
            switch (this) {
                case includeOrAll:
                    return true;
                case addresseeListName:
                    return true;
            }
            // Reached only if a constant is added to the enum without a matching case, because the
            // switch has no default and covers just the two current constants.
            throw new AssertionError();
        }
    }
    /** @see Object#hashCode() */
    @Override
    public int hashCode() {
        // The hash is taken from inherited state alone; includeOrAll and addresseeListName do not
        // feed into it, so objects that differ only in those fields share a hash.
        int result = super.hashCode();
        return result;
    }

    /** @see ComplexModelObject#copy() */
    @Override
    public NdqAddrGroup copy() {
        // Copies with a fresh CopyContext for the IEM exchange model, so no copy state is shared
        // with other copy operations.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext) */
    @Override
    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        boolean result = false;
        // Identity short-circuits the comparison; otherwise the result stays false unless Query's
        // attributes match and the other object is also an NdqAddrGroup.
        if (this == other) {
            result = true;
        } else {
            if (super.deepEquals(other, context) && other instanceof NdqAddrGroup) {
                NdqAddrGroup typedOther = (NdqAddrGroup)other;
                // Each attribute is compared through its own engine with the same EqualsContext;
                // the && on the next line skips the addresseeListName comparison once includeOrAll
                // already differs.
                result = Engine.instance._includeOrAll.deepEquals(_includeOrAll, typedOther._includeOrAll, context);
                result = result && Engine.instance._addresseeListName.deepEquals(_addresseeListName, typedOther._addresseeListName, context);
            }
        }
        return result;
    }

    /** @see Query#validate(ValidateContext, NMVersion) */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;
        // Results are memoised per object in the context, and the object is marked visited before
        // validateClass runs, so a second validation or a cycle leading back here reads the stored
        // details instead of validating again without end.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // value not yet set - set it to avoid infinite loop
            context.setVisited(this);
            // validate this object
            result = this.validateClass(context, version);
            // Set result in visited flags
            context.setVisitedDetails(this,result);
        }
        return result;

    }

    /** @see Query#validateClass(ValidateContext, NMVersion) */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Class-level validation merges Query's result with the per-attribute errors gathered
        // below, plus two further result slots that this class leaves null, and
        // ClassTypeEngine.add combines them under this type ID.
        final ClassTypeValidationError protossResult = super.validateClass(context, version);
        final List<AttributeValidationError> attributeResults = this.validateAttributes(context, version);
        final String[] emResult = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> ccResult = null;
        return ClassTypeEngine.add(this.typeId(), protossResult, attributeResults, emResult, ccResult);
    }

    /** Validate the attributes */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // create result list
        List<AttributeValidationError> result = null;
        // Check includeOrAll
        result = AttributeEngine.add(result, Engine.instance._includeOrAll.validate(_includeOrAll, context, version));

        // Check addresseeListName
        result = AttributeEngine.add(result, Engine.instance._addresseeListName.validate(_addresseeListName, context, version));

        // The list starts null and is threaded through AttributeEngine.add once per attribute with
        // that attribute's own validation outcome, first includeOrAll and then addresseeListName.
        return result;
    }

    /** @see ComplexModelObject#deepCopy(CopyContext) */
    @Override
    public NdqAddrGroup deepCopy(CopyContext context) {
        // create result object
        final NdqAddrGroup result = new NdqAddrGroup();
        // copy attributes
        deepCopyAttributes(result, context);
        // return copy
        return result;
    }

    /** @see Query#deepCopyAttributes */
    protected void deepCopyAttributes(NdqAddrGroup copy, CopyContext context) {
        // Query's attributes are copied into the new instance first; each own attribute is then
        // deep-copied through its engine with the shared CopyContext, and the casts restore the
        // field types from the engine's return value.
        super.deepCopyAttributes(copy, context);
        // copy includeOrAll
        copy._includeOrAll = (IncludeOrAll) Engine.instance._includeOrAll.deepCopy(_includeOrAll, context);
        // copy addresseeListName
        copy._addresseeListName = (String) Engine.instance._addresseeListName.deepCopy(_addresseeListName, context);
    }

    /** @see ComplexModelObject#delta(ModelObject, DeltaContext) */
    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        // A null result means no difference was found; the pair of this and other, compared by
        // identity, keys the cache so repeated or cyclic comparisons of the same two objects reuse
        // the first outcome.
        ClassTypeDelta result = null;
        // ModelObject can be NULL
        final IdentityPair<ModelObject> thisOtherPair =
            new IdentityPair<ModelObject>(this, other);

        // lookup value
        if (context.wasVisited(thisOtherPair)) {
            // value already set -> return cached value
            result = (ClassTypeDelta)context.getVisitedDetails(thisOtherPair);
        } else {
            // value not yet set - set it to avoid infinite loop
            context.setVisited(thisOtherPair);
            // process delta                
            if (other == null) {
                // other is NULL => this : ! null
                result = new ClassTypeDelta();
                    
                // With other null the delta records only nullness: left FALSE because this side
                // exists, right TRUE because the other side is null.
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(other.typeId())) {
                // Incompatible types => return type delta
                result = new ClassTypeDelta();
            
                // Different type IDs yield only a type delta, for example left
                // "_atfcm_NdqAddrGroup" and right "_atfcm_NdqAddrList"; attributes are not
                // compared in that case.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(other.typeId());
                result.setTypeIdDelta(typeIdDelta);
            } else {
                // Compatible types => attributes delta
                List<AttributeDelta> attributeDeltas =
                    this.deltaAttributes((NdqAddrGroup)other, context);
                // A null attribute list means neither Query's nor the own attributes produced a
                // delta, which leaves result null.
                if (attributeDeltas != null) {
                    result = new ClassTypeDelta();

                    result.setTypeId(this.typeId());

                    // The list is copied into an array sized to its length because ClassTypeDelta
                    // takes its attribute deltas as an array.
                    AttributeDelta[] attrs = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(attrs);

                    result.setAttributeDeltas(attrs);
                }
            }

            // Update context visited with this result
            if (result != null) {
                // Only a non-null delta is stored; for equal objects the pair stays marked visited
                // without details.
                context.setVisitedDetails(thisOtherPair, result);
            }
        }
        return result;
    }

    /** @see Query#deltaAttributes */
    protected List<AttributeDelta> deltaAttributes(NdqAddrGroup other, DeltaContext context) {
        // create result list
        List<AttributeDelta> result = super.deltaAttributes(other, context); // default implementation

        // a class delta policy restricts which attributes are compared
        final ClassDeltaPolicy classPolicy =
            context.getPolicy(NdqAddrGroup.TYPE_ID);
        // Without a ClassDeltaPolicy for this type, every own attribute is compared with its
        // engine's default delta; with a policy, only the attributes it lists are compared, each
        // with the TypeDeltaAlgorithm the policy assigns to it.
        if (classPolicy == null) {
            // create includeOrAll delta
            result = AttributeEngine.add(result,
                Engine.instance._includeOrAll.delta(_includeOrAll, other._includeOrAll, context));

            // create addresseeListName delta
            result = AttributeEngine.add(result,
                Engine.instance._addresseeListName.delta(_addresseeListName, other._addresseeListName, context));

        } else {
            // includeOrAll:
            if (classPolicy.containsAttribute(Attributes.includeOrAll)) {

                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.includeOrAll);
                result = AttributeEngine.add(result,
                    Engine.instance._includeOrAll.delta(_includeOrAll, other._includeOrAll, algorithm, context));
            }
        
            // addresseeListName:
            if (classPolicy.containsAttribute(Attributes.addresseeListName)) {

                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.addresseeListName);
                result = AttributeEngine.add(result,
                    Engine.instance._addresseeListName.delta(_addresseeListName, other._addresseeListName, algorithm, context));
            }
        }
        // The running list, starting from Query's result, has been passed through each
        // AttributeEngine.add call, so inherited and own attribute deltas end up in one list.
        return result;
    }

    /** @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion) */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class as a whole is supported by every NMVersion.
        return true;
    }

    /** Engine instance */
    public static class Engine extends Query.Engine {
        /** Engine instance */
        public static final Engine instance =
                new Engine(NdqAddrGroup.class, false, false);

        /** TypeEngine for the "includeOrAll" property */
        @SuppressWarnings("unused")
        public AttributeEngine<Attributes> _includeOrAll;
        /** TypeEngine for the "addresseeListName" property */
        @SuppressWarnings("unused")
        public AttributeEngine<Attributes> _addresseeListName;

        /** Constructor - deferred initialisation */
        protected Engine(Class<?> toManageClass, boolean abstractClass, boolean finalClass) {
            // Construction only records the managed class and its abstract and final flags, both
            // false here; the two attribute engine fields are assigned only in initialise.
            super(toManageClass, abstractClass, finalClass);
        }

        /** Initialise the Engine */
        @Override
        protected void initialise() {
            // Query's engine is initialised first, then one AttributeEngine is built per own
            // attribute.
            super.initialise();

            // One set of affecting contexts is shared by both attribute engines, while each
            // attribute gets its own empty maps for context-specific type engines and presence.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        
        
            // includeOrAll values are handled by an enum engine that wraps IncludeOrAll's
            // singleton engine.
            TypeEngine typeEngine =
                new EnumTypeEngine(IncludeOrAll.Engine.instance);

            final Map<ValidationContext,TypeEngine> attributeContextualEngineMap =
                new HashMap<ValidationContext,TypeEngine>();
            final Map<ValidationContext,AttributePresence> attributeContextualOptionalityMap =
                new HashMap<ValidationContext,AttributePresence>();

            this._includeOrAll =
                new AttributeEngine<Attributes>(Attributes.includeOrAll, false,
                                                typeEngine,
                                                attributeContextualEngineMap,
                                                attributeContextualOptionalityMap,
                                                affectingContexts);
        
            // Reusing the local is sound because the includeOrAll engine above has already
            // received the enum engine; addresseeListName instead gets a typedef engine over
            // AddresseeListNameEngine.
            typeEngine =
                new TypedefTypeEngine(AddresseeListNameEngine.instance);

            final Map<ValidationContext,TypeEngine> attributeContextualEngineMap1 =
                new HashMap<ValidationContext,TypeEngine>();
            final Map<ValidationContext,AttributePresence> attributeContextualOptionalityMap1 =
                new HashMap<ValidationContext,AttributePresence>();

            // Apart from the attribute identifier and type engine, the second constructor argument
            // is the only setting that differs from includeOrAll: true here, false there.
            this._addresseeListName =
                new AttributeEngine<Attributes>(Attributes.addresseeListName, true,
                                                typeEngine,
                                                attributeContextualEngineMap1,
                                                attributeContextualOptionalityMap1,
                                                affectingContexts);
        }

        /** @see Query.Engine#create() */
        @Override
        public NdqAddrGroup create() {
            // Creates an empty instance whose own attributes are null.
            return new NdqAddrGroup();
        }
    }

}
