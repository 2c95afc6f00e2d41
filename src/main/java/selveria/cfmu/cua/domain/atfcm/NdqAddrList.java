/*
 * Defines a query model object that adds no attributes of its own to Query. Equality, copying,
 * validation and delta all defer to Query for the actual state and add only type checks and
 * context bookkeeping: validation and delta mark an object or object pair visited before working
 * and cache the result in the context afterwards. Its Engine singleton manages the class but
 * builds no attribute engines.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class NdqAddrList extends Query {
    /** Default serial version UID */
    private static final long serialVersionUID = 1L;

    /** Static Type ID */
    public static final String TYPE_ID = "_atfcm_NdqAddrList";

    /** @see ModelObject#typeId() */
    @Override
    public String typeId() {
        return NdqAddrList.TYPE_ID;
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
        // Returns "_atfcm_NdqAddrList" when the invoker is NdqAddrList or Query, its direct
        // superclass; other invokers fall back to Query's resolution.
        return (invokerClass != NdqAddrList.class &&
                invokerClass != NdqAddrList.class.getSuperclass()) ?
                super.typeId(invokerClass) : NdqAddrList.TYPE_ID;
    }


    /** @see Object#hashCode() */
    @Override
    public int hashCode() {
        // With no own fields the hash is exactly Query's.
        int result = super.hashCode();
        
        return result;
    }

    /** @see ComplexModelObject#copy() */
    @Override
    public NdqAddrList copy() {
        // Copying starts from a new IEM CopyContext and reduces to copying Query's attributes into
        // a new instance.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** @see ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext) */
    @Override
    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        boolean result = false;
        if (this == other) {
            result = true;
        } else {
            // Equality holds when Query's comparison succeeds and the other object is an
            // NdqAddrList, since there are no further fields to check.
            if (super.deepEquals(other, context) && other instanceof NdqAddrList) {
                // no own attributes to compare
                result = true;
            }
        }
        return result;
    }

    /** @see Query#validate(ValidateContext, NMVersion) */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;
        // The object is marked visited before validating, so a cycle back to it returns the cached
        // details instead of recursing, and the final result is stored afterwards.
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
        final ClassTypeValidationError protossResult = super.validateClass(context, version);
        // The attribute check is static and yields null, so only Query's result can carry errors
        // into ClassTypeEngine.add, along with two slots left null.
        final List<AttributeValidationError> attributeResults = NdqAddrList.validateAttributes(context, version);
        final String[] emResult = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> ccResult = null;
        return ClassTypeEngine.add(this.typeId(), protossResult, attributeResults, emResult, ccResult);
    }

    /** Validate the attributes */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // create result list
        List<AttributeValidationError> result = null;


        // With no attributes to check, the list is always null.
        return result;
    }

    /** @see ComplexModelObject#deepCopy(CopyContext) */
    @Override
    public NdqAddrList deepCopy(CopyContext context) {
        // create result object
        final NdqAddrList result = new NdqAddrList();
        // copy attributes
        deepCopyAttributes(result, context);
        // return copy
        return result;
    }

    /** Copies the attributes into the given copy. */
    protected void deepCopyAttributes(NdqAddrList copy, CopyContext context) {
        // All copied state lives in Query.
        super.deepCopyAttributes(copy, context);
    }

    /** @see ComplexModelObject#delta(ModelObject, DeltaContext) */
    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        // The result is null when nothing differs; the identity pair of this and other keys the
        // cached outcome.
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
                    
                // A null other is reported as a nullness change: FALSE on this side, TRUE on the
                // other.
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(other.typeId())) {
                // Incompatible types => return type delta
                result = new ClassTypeDelta();
            
                // Unequal type IDs produce only a type delta, for example "_atfcm_NdqAddrList"
                // against "_atfcm_NdqAddrGroup".
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(other.typeId());
                result.setTypeIdDelta(typeIdDelta);
            } else {
                // Compatible types => attributes delta
                List<AttributeDelta> attributeDeltas =
                    this.deltaAttributes((NdqAddrList)other, context);
                // Any difference here comes only from Query's attributes, and a null list leaves
                // result null.
                if (attributeDeltas != null) {
                    result = new ClassTypeDelta();

                    result.setTypeId(this.typeId());

                    AttributeDelta[] attrs = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(attrs);

                    result.setAttributeDeltas(attrs);
                }
            }

            // Update context visited with this result
            if (result != null) {
                // Only a found delta is cached; equal pairs stay marked visited without details.
                context.setVisitedDetails(thisOtherPair, result);
            }
        }
        return result;
    }

    /** @see Query#deltaAttributes */
    protected List<AttributeDelta> deltaAttributes(NdqAddrList other, DeltaContext context) {
        // create result list
        List<AttributeDelta> result = super.deltaAttributes(other, context); // default implementation
        // No policy lookup is needed since there are no own attributes, so the delta list is
        // Query's unchanged.
        return result;
    }

    /** @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion) */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Every NMVersion supports this class.
        return true;
    }

    /** Engine instance */
    public static class Engine extends Query.Engine {
        /** Engine instance */
        public static final Engine instance =
                new Engine(NdqAddrList.class, false, false);


        /** Constructor - deferred initialisation */
        protected Engine(Class<?> toManageClass, boolean abstractClass, boolean finalClass) {
            super(toManageClass, abstractClass, finalClass);
        }

        /** Initialise the Engine */
        @Override
        protected void initialise() {
            // Nothing to set up beyond Query's engine, as this class has no attribute engines.
            super.initialise();

        }

        /** @see Query.Engine#create() */
        @Override
        public NdqAddrList create() {
            // The new instance carries only Query's default state.
            return new NdqAddrList();
        }
    }

}
