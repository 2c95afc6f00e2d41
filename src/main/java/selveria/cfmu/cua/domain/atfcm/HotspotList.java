package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A list of identified hotspots.
 */
public class HotspotList implements ModelClass {
    private static final long serialVersionUID = 1L;
    
    /**
     * The type identifier for HotspotList.
     */    
    public static final String TYPE_ID = "_atfcm_HotspotList";
    
    /**
     * This type id is what delta() compares against the other object's id before it compares any
     * attributes.
     */
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }


   /**
    * <code>hostspots</code> references the list of hotspots.
    */
    private HotspotInfo[] _hostspots;

                
                /**
                 * Stores the caller's array reference as is, with no copy, so later writes to that
                 * array show through this list. Null is accepted.
                 */
                public void setHostspots(HotspotInfo[] _hostspots) {
                    this._hostspots = _hostspots;
                }


                /**
                 * Returns the internal array itself; writing into it changes this list and
                 * therefore what it deep-equals.
                 */
                public HotspotInfo[] getHostspots() {
                    return _hostspots;
                }
    /**
     * The attribute descriptors for this class.
     */
    public enum Attributes implements Versioned {


    
    /**
     * <code>hostspots</code> references the list of hotspots.
     */
    hostspots;

        /**
         * Every attribute is reported as supported under any Network Manager version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    /**
     * Determines if this type is supported by the given version.
     * 
     * @param version the version to test
     * @return <code>true</code> if this type is supported
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Equality compares the array contents, and those can change through the setter or through the
     * array returned by the getter. A content-based hash could then shift while the object is a
     * key in a hash map or set; a constant hash cannot.
     */
    @Override
    public int hashCode() {
        // constant hash code, consistent with the deep equality of equals()
        int code = 0;
        return code;
    }


    /**
     * Delegates to {@link #deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)}
     * with an equals context of the IEM exchange model type.
     * <p>
     * For a deep equality comparison, we recommend that you use the above
     * method, passing an engine of the appropriate model type.
     * 
     * @param o the object to test for equality
     * @return that object is an instance of this class and is deeply
     * equal to this instance
     */
    @SuppressWarnings("deprecation")
    public final boolean equals(Object o) {
        // Any ComplexModelObject is passed on, but deepEquals is true only for the same instance
        // or another HotspotList with equal hotspots. Null fails instanceof and gives false. Each
        // call builds a fresh IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }


    /**
     * Version assumed by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.
        getNMVersion(new int[] {24, 0, 0});

    /**
     * Validates this object instance with respect to the internal
     * state of the object and sub-objects, assuming the <i>current</i>
     * Network Manager version.
     * <p>
     * For a deeper validation, we recommend that you use the
     * method below, passing an engine for the appropriate model type.
     * 
     * @see ClassTypeValidationError
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     */
    @SuppressWarnings("deprecation")
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this object instance with respect to the internal
     * state of the object and sub-objects and the given
     * Network Manager version.
     * 
     * @param version the Network Manager version under which to validate
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     * 
     * @see ClassTypeValidationError
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

       
    /**
     * Validates this object instance with respect to the internal state
     * of the object and sub-objects where necessary, assuming the <i>current</i>
     * Network Manager version.
     * 
     * @param context the validation context surrounding the validation as well as related members
     *        of the containing validation graph
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     * 
     * @see ComplexModelObject#validate(ValidateContext)
     * @see ClassTypeValidationError
     */
    @SuppressWarnings("deprecation")
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }


    /**
     * Creates and returns a delta instance across this object instance and
     * the given object.
     * <p>
     * For more detailed results (and for relative comparison facilities)
     * we recommend you use the method below, passing an engine for
     * the appropriate type of model.
     * 
     * @param o the object to delta against this instance
     * @return the delta across this object instance and the given
     * object (can be <code>null</code> if no difference)
     * 
     * @see #delta(ModelObject, DeltaContext)
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    /**
     * Creates and returns a deep copy of this object instance,
     * using a copy context of the IEM exchange model type.
     * 
     * @return a deep copy of this object instance
     */
    public HotspotList copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is checked before any array comparison. Anything that is not a HotspotList,
        // including null, stays unequal.
        boolean equals = this == o;
        if (!equals && o instanceof HotspotList) {
            HotspotList that = (HotspotList) o;
            equals = Engine.instance._hostspots.deepEquals(_hostspots, that._hostspots, context);
        }
        return equals;
    }


    /**
     * Validates this object instance with respect to the internal
     * state of the object and sub-objects and the given
     * Network Manager version.
     * <p>
     * This method is recursive-loop safe with respect to the given
     * context.
     *
     * @param version the Network Manager version under which to validate
     * 
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     * 
     * @see ClassTypeValidationError
     */
    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;
        
        // A pair already seen in this context returns its stored result instead of being validated
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {
            // This must come before validateClass so that a cycle leading back to this object
            // stops here instead of recursing without end. During that first pass a revisit sees
            // no stored details yet.
            context.setVisited(this);
            
            
            error = validateClass(context, version);
            
            // The stored result may be null, meaning valid; later visits return it unchanged.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Performs the main validation work for this type class.
     * 
     * @param context the validation context surrounding the validation as well as related members
     *        of the containing validation graph
     * @param version the Network Manager version under which to validate
     * @return a validation error instance relative to this type of object
     * or <code>null</code> if the object instance is valid
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // isSupportedBy always returns true, so no version error arises here. Attributes are
        // validated either way.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        // no numeric conformances in a class, therefore only pass in attribute validation errors
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    

       
    
    /**
     * Validates all the attributes of this class.
     * 
     * @param context the validation context surrounding the validation as well as related members
     *        of the containing validation graph
     * @param version the Network Manager version under which to validate
     * @return a <code>List</code> of <code>AttributeValidationError</code>
     *        objects or <code>null</code> if no attribute validation errors occurred
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
                
                errors = AttributeEngine.add(errors, Engine.instance._hostspots.validate(_hostspots, context, version));

        return errors;
    }


    public HotspotList deepCopy(CopyContext context) {
        HotspotList copy = new HotspotList();
        // The fields are filled by the protected deepCopyAttributes, so a subclass can extend what
        // is copied while reusing this method.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(HotspotList copy, CopyContext context) {

              
                        // The engine returns a plain object; this cast holds only if the array
                        // engine produces a HotspotInfo array.
                        copy._hostspots = (HotspotInfo[]) Engine.instance._hostspots.deepCopy(_hostspots, context);
        
    }


    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // Visits are keyed on the pair of instances, so the same two objects are compared once per
        // context, even when reached along several paths or in a cycle.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
            
        } else {
            // The pair is marked before any attribute delta runs, so a cycle back to it finds it
            // visited rather than recursing.
            context.setVisited(identityPair);

            if (o == null) {
                // Left describes this side, which is never null here; right describes the missing
                // other side.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
                
                
            } else if (!typeId().equals(o.typeId())) {
                // Differing type ids end the comparison with only both ids recorded. Attributes
                // are compared only when the ids match, and the cast below relies on that.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
                
                
            } else {
                
                List<AttributeDelta> attributeDeltaList = deltaAttributes((HotspotList) o, context);
                
                // A null list means no attribute differed, so delta stays null and the call
                // reports no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

                            }
            
            // Only a difference that was found is recorded; a pair with none keeps no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
            
            
            /**
             * Executes the delta across all attributes of this type.
             * 
             * @param that the <code>HotspotList</code> against which this delta will execute
             * the attribute by attribute delta
             * @param context the <code>DeltaContext instance</code> governing the delta operation
             * @return a <code>List</code> of <code>AttributeDelta</code> objects,
             * one for each attribute in which this instance and the given
             * instance differed
             */
            protected List<AttributeDelta> deltaAttributes(HotspotList that, DeltaContext context) {
                List<AttributeDelta> deltas = null;
                
                // Without a policy for this type, hostspots is compared with its default
                // algorithm. With a policy, it is compared only if the policy lists it, using the
                // algorithm the policy names. A policy that omits it makes this method return
                // null.
                ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(HotspotList.TYPE_ID);

                if (classPolicy == null) {
                                    
                deltas = AttributeEngine.add(deltas, Engine.instance._hostspots.delta(_hostspots, that._hostspots, context));
                
                } else {
                
                            if (classPolicy.containsAttribute(HotspotList.Attributes.hostspots)) {
                            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(HotspotList.Attributes.hostspots);
                            deltas = AttributeEngine.add(deltas, Engine.instance._hostspots.delta(_hostspots, that._hostspots, algorithm, context));
                        }
                    
                    
                }

                return deltas;
            }
        
    
     /**
      * The model engine for this class.
      */
     public static class Engine extends ClassEngine {
         
         public static final Engine instance = new Engine(HotspotList.class, false, false);
         
         
         /**
          * Assigned only in initialise, so it is null until that has run.
          */
         public AttributeEngine<HotspotList.Attributes> _hostspots;
         
         
    
            /**
            * Constructs an ClassEngine with the given
            * class type and abstractness.
            * @param type a non-<code>null</code> class
            * that is a subtype of <code>ModelObject</code>
            * @param isAbstract whether the class engined for is
            * abstract
            * @param isFinal whether the specified class type is final
            */
           
           protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
                   super(type, isAbstract, isFinal);
           }

           @Override
                   protected void initialise() {
                   super.initialise();
                   
                   // these objects can be used for those attributes that are not to be
                   // affected by any context in any way
                   
                   HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                   
                   
                       {
                       
                       // An array whose elements are each handled through the HotspotInfo class
                       // engine.
                       TypeEngine defaultEngine = 
                                               new ArrayTypeEngine(
                               null,
                               null,
                               false,
                               false, false, false,
                               new ClassTypeEngine(HotspotInfo.Engine.instance)
                               );
                           
                       // Both maps stay empty, so no per-context engine or optionality replaces
                       // the defaults for this attribute.
                       Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                       
                       Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                       
                       _hostspots = new AttributeEngine<Attributes>(
                           HotspotList.Attributes.hostspots,
                           false,
                           defaultEngine,
                           contextualEngines,
                           contextualOptionality, affectingContexts);
                   }
                   
                   
               }

           /**
            * The new list has no array set; hostspots stays null until the setter or a copy fills
            * it.
            */
           public  HotspotList create() {
               return new HotspotList();
           }
       }
   }
