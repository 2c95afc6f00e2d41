/*
 * Models the root of the request type tree: a list of RequestTypeNode children, a nullable
 * primitive counter lastUsedIdValue and a LastUpdate value. On these it builds equality, deep
 * copy, validation and difference computation. Each of these operations goes attribute by
 * attribute through the AttributeEngine objects held by the singleton Engine, whose initialise
 * sets each attribute's type and presence rule for the CREATE_REQUEST_TYPES context. Validation
 * and delta record each visited object or pair in the context passed in, so a shared or cyclic
 * object graph is processed once per context. Outside CREATE_REQUEST_TYPES, validation also asks a
 * static Helper, installed through initialise, and reports each RequestTypeRootValidationError it
 * returns by name.
 */
package selveria.cfmu.e_helpdesk.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.LastUpdate;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* A root node of the request type hierarchy.  
* 
* @see #initialise(Helper)
**/
public final class RequestTypeRoot
   implements ModelClass
{

   // --------------------------------------------------------------------------
   // -- RequestTypeRoot attribute types
   // --------------------------------------------------------------------------

   /** The type id for the computational class */
   public final static String TYPE_ID = "e__helpdesk_RequestTypeRoot";
   /**
    * Keys for the three attributes: each AttributeEngine is built with one of them, and
    * deltaAttributes queries a ClassDeltaPolicy with them.
    */
   public enum Attributes
      implements Versioned
   {
      /** List of RequestTypeNode        : The type of the attribute */
      children,
      /** primitive long                 : The type of the attribute */
      lastUsedIdValue,
      /** LastUpdate                     : The type of the attribute */
      lastUpdate;

      /**
       * Accepts every version for every attribute.
       */
      public boolean isSupportedBy(NMVersion version)
      {
         return true;
      }
   }

   /**
    * Accepts every version, so validateClass never records an unsupported-version error for this
    * class.
    */
   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   // --------------------------------------------------------------------------
   // -- Helper
   // --------------------------------------------------------------------------
   
   /**
    * An interface which is implemented by an application to provide additional 
    * class semantics to the class for which it is defined.
    * 
    * In particular, this interface is used to provide the additional
    * validation semantics which cannot be validated automatically.
    */
   public interface Helper
   {
      /**
       * Tests if the state of the specified computational object is consistent with the business rules.
       * @param o the object to validate
       * @param context the context of the validation
       * @return null if o is valid, otherwise the enumerated element containing the validation errors
       */
      RequestTypeRootValidationError[] validate(RequestTypeRoot o, ValidateContext context);
   }
   
   /**
    * Shared by all instances; while it is null, validateClass skips the business-rule check
    * entirely.
    */
   private static Helper helper = null;
   
   /**
    * To set the behaviour for this class when it is validated, some more semantics
    * has to be provided and implemented within the Helper interface.
    * 
    * By default, the behaviour is empty. Calling this method once more will overwrite
    * the previous behaviour.
    * @param h the helper providing the additional validation
    * @see Helper
    */
   public static void initialise(Helper h)
   {
      // Replaces any earlier helper; passing null turns the extra validation off again.
      helper = h;
   }

   /**
    * @return the <code>typeId</code> of this class.
    */  
   public String typeId() {
      return TYPE_ID;
   }

   /**
    * The object itself serves as its own delta identity.
    */
   public Object deltaId() {
     return this;
   }

   /**
    * Returns the <code>typeId</code> of this class, whatever the invoker.
    * @param invoker a parent class for the current concrete class
    * @return the <code>typeId</code> of this class.
    */
   public String typeId(Class<?> invoker) {
      // The invoker is ignored, so every caller gets the same TYPE_ID.
      return typeId();
   }

   private List<RequestTypeNode> _children;
   public void setChildren(List<RequestTypeNode> value) { _children = value; }
   public List<RequestTypeNode> getChildren() { return (_children); }

   /**
    * Meaningful only while _lastUsedIdValueNull is false; a primitive long cannot be null, so the
    * flag carries the unset state.
    */
   private long _lastUsedIdValue;
   /**
    * Starts true, so a fresh root reads as unset until setLastUsedIdValue is called.
    */
   private boolean _lastUsedIdValueNull = true;
   public void setLastUsedIdValue(long value) { _lastUsedIdValue = value; _lastUsedIdValueNull = false; }
   public long getLastUsedIdValue() {
      // Reading an unset counter throws rather than returning whatever long the field happens to
      // hold.
      if (_lastUsedIdValueNull) { throw new UndefinedPrimitiveFieldException("lastUsedIdValue"); }
      return (_lastUsedIdValue);
   }

   /**
    * Sets the lastUsedIdValue attribute to null.
    */
   public void setLastUsedIdValueNull() {
      // Only the flag changes; the old long stays in the field, but the getter throws, and delta
      // boxes the counter to null whenever the flag is set.
      _lastUsedIdValueNull = true;
   }

   /**
    * Tests whether the lastUsedIdValue attribute is null.
    * @return <code>true</code> if lastUsedIdValue is null, <code>false</code> otherwise
    */
   public boolean isLastUsedIdValueNull() {
      return _lastUsedIdValueNull;
   }

   private LastUpdate _lastUpdate;
   public void setLastUpdate(LastUpdate value) { _lastUpdate = value; }
   public LastUpdate getLastUpdate() { return (_lastUpdate); }

   /**
    * Every instance hashes to 0, which keeps hashCode consistent with equals whatever the
    * attributes hold.
    */
   @Override
   public int hashCode() {
      int code = 0;

      return code;
   }

   @Override
   public final boolean equals(Object object)
   {
      // Null or anything that is not a ComplexModelObject is unequal; each call builds a fresh IEM
      // EqualsContext, so no visit state carries over between equals calls.
      return (object instanceof ComplexModelObject)
               ? deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM))
               : false;
   }

   private static final long serialVersionUID = 1L;

   /** The version used when validating without an explicit version */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   @Override
   public final ClassTypeValidationError validate(String context)
   {
       // Validates against CURRENT_VERSION when the caller gives no version.
       return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(String context, NMVersion version)
   {
      // Wraps the string in an IEM ValidateContext with the DEFAULT validation context; DEFAULT is
      // not CREATE_REQUEST_TYPES, so the helper runs on this path.
      return validate
                (new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, context),
                 version);
   }

   @Override
   public ClassTypeValidationError validate(ValidateContext context)
   { 
      return validate(context, CURRENT_VERSION); 
   }

   /**
    * A fresh DeltaContext per call, so visited-pair bookkeeping starts empty and no
    * ClassDeltaPolicy is preset by this method.
    */
   @Override
   public final ClassTypeDelta delta(ModelObject object)
   { return delta(object, new DeltaContext(ExchangeModelType.IEM)); }

   /**
    * Deep copy with a fresh IEM CopyContext.
    */
   @Override
   public RequestTypeRoot copy()
       { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

   // --------------------------------------------------------------------------
   // -- RequestTypeRoot: Engine
   // --------------------------------------------------------------------------

   /**
    * A singleton class which is responsible for implementing all of the common
    * functionality for instances of RequestTypeRoot
    */

   public static final class Engine
      extends ClassEngine
   {

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
      { super((Class) type, isAbstract, isFinal); }

      @Override
      protected void initialise()
      {
         // The base set-up runs first, before the three attribute engines are assigned.
         super.initialise();

         // -- Initialise the engines
         // Set of all contexts which affect this attribute (the context in which it is fixed or in which it can be specified).
         Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         // This one set is handed to all three attribute engines, so CREATE_REQUEST_TYPES is the
         // only context affecting any of them.
         affectingContexts.add(ValidationContext.CREATE_REQUEST_TYPES);

         // Initialise the attribute engine
         TypeEngine typeEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RequestTypeNode.Engine.instance));
         // In CREATE_REQUEST_TYPES the children list cannot be null and uses the same
         // list-of-RequestTypeNode engine as the default.
         Map<? extends selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         Map<? extends selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextOptional = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         ((Map)contextEngines).put(ValidationContext.CREATE_REQUEST_TYPES, typeEngine);
         ((Map)contextOptional).put(ValidationContext.CREATE_REQUEST_TYPES, AttributePresence.CANNOT_BE_NULL);
                // The raw Map casts above are needed because a map typed with a wildcard key
                // accepts no put.
                _children = new AttributeEngine(Attributes.children, false, typeEngine, contextEngines, contextOptional, affectingContexts);

         // Initialise the attribute engine
         typeEngine = new LongTypeEngine(null, null, false, false);
         // Fresh maps per attribute keep the previous attribute's entries out of this one; the
         // counter also cannot be null in CREATE_REQUEST_TYPES.
         contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         contextOptional = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         ((Map)contextEngines).put(ValidationContext.CREATE_REQUEST_TYPES, typeEngine);
         ((Map)contextOptional).put(ValidationContext.CREATE_REQUEST_TYPES, AttributePresence.CANNOT_BE_NULL);
                _lastUsedIdValue = new AttributeEngine(Attributes.lastUsedIdValue, false, typeEngine, contextEngines, contextOptional, affectingContexts);

         // Initialise the attribute engine
         typeEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
         // lastUpdate takes the opposite rule, MUST_BE_NULL in CREATE_REQUEST_TYPES, and its
         // context entry gets its own LastUpdate ClassTypeEngine rather than the shared
         // typeEngine.
         contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         contextOptional = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         ((Map)contextEngines).put(ValidationContext.CREATE_REQUEST_TYPES, new ClassTypeEngine(LastUpdate.Engine.instance));
         ((Map)contextOptional).put(ValidationContext.CREATE_REQUEST_TYPES, AttributePresence.MUST_BE_NULL);
                _lastUpdate = new AttributeEngine(Attributes.lastUpdate, false, typeEngine, contextEngines, contextOptional, affectingContexts);
      }

      /**
       * Single engine created when the class loads; all instance methods reach the attribute
       * engines through it.
       */
      public final static Engine instance = new Engine(RequestTypeRoot.class, false, true);
      /**
       * Assigned in initialise and read by deepEquals, validateAttributes, deepCopyAttributes and
       * deltaAttributes.
       */
      public AttributeEngine<Attributes> _children;
      public AttributeEngine<Attributes> _lastUsedIdValue;
      public AttributeEngine<Attributes> _lastUpdate;

      @Override
      public RequestTypeRoot create() {
         // Blank instance: children and lastUpdate are null and the counter is unset.
         return (new RequestTypeRoot());
      }
   }

   // --------------------------------------------------------------------------
   // -- RequestTypeRoot implementation
   // --------------------------------------------------------------------------

   public boolean deepEquals(ComplexModelObject object, EqualsContext context)
   {
      // Identity short-cut: the same object counts as equal without consulting the engines.
      boolean equals = this == object;
      // Any other class leaves equals false.
      if (!equals && object instanceof RequestTypeRoot) {
         RequestTypeRoot that = (RequestTypeRoot) object;
         // All three attributes must match, checked in order and stopping at the first mismatch;
         // the counter goes to its engine with both null flags.
         equals = Engine.instance._children.deepEquals(_children, that._children, context)
            && Engine.instance._lastUsedIdValue.deepEquals(_lastUsedIdValue, _lastUsedIdValueNull, that._lastUsedIdValue, that._lastUsedIdValueNull, context)
            && Engine.instance._lastUpdate.deepEquals(_lastUpdate, that._lastUpdate, context);
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate
      ( ValidateContext context
      , NMVersion version
      )
   {
      // Results are memoised in the context, so a second visit returns the stored error without
      // running the checks again.
      ClassTypeValidationError classValidation = null;
      // Each object is validated only once per context
      if (context.wasVisited(this)) {
         // The cast holds because only validateClass results are stored under this object.
         classValidation = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         // Marking before validating means a path that leads back to this object during its own
         // validation takes the cached branch instead of recursing again.
         context.setVisited(this);
         classValidation = validateClass(context, version);
         context.setVisitedDetails(this, classValidation);
      }
      return classValidation;
   }

   protected ClassTypeValidationError validateClass
      ( ValidateContext context
      , NMVersion version
      )
   {
      ClassTypeValidationError classValidation = null
      ;
      if (!isSupportedBy(version)) {
         classValidation = new ClassTypeValidationError();
         classValidation.setUnsupportedVersion(version.format(3));
      }
      // Attribute errors are collected whatever the version check found.
      List<AttributeValidationError> attributes
         = validateAttributes(context, version);
      String[] values = null;
      Map<String,List<ValidationError>> qualifiers = null;

      RequestTypeRootValidationError[] errs = null;
      // Creating request types relies on the attribute rules alone; every other context also runs
      // the helper, if one is set. Example: validate(String) uses DEFAULT, so a helper returning
      // {MAXIMUM_REQUEST_TYPE_TREE_DEPTH_EXCEEDED} gives values
      // {"MAXIMUM_REQUEST_TYPE_TREE_DEPTH_EXCEEDED"}.
      switch(ValidationContext.get(context))
      {
      	case CREATE_REQUEST_TYPES:
      		break;
      	default:
      		if(helper != null) errs = helper.validate(this, context);
      		break;
      };

      // A null from the helper means valid and leaves values null; an empty array gives an empty
      // values array.
      if (errs!=null){
			values = new String[errs.length];
			for (int i=0;i<errs.length;i++) {
			      values[i] = errs[i].name();
			}
      }
      // Merges the class-level error, attribute errors and helper error names under this type id;
      // qualifiers is always null here.
      return ClassTypeEngine.add
         ( typeId()
         , classValidation
         , attributes
         , values
         , qualifiers
         );
   }

   private List<AttributeValidationError> validateAttributes
      ( ValidateContext context
      , NMVersion version
      )
   {
      List<AttributeValidationError> attributes
         = null;
      // Each attribute's result is merged into the list, which starts null, in the order children,
      // lastUsedIdValue, lastUpdate.
      attributes = AttributeEngine.add(attributes, Engine.instance._children.validate(_children, context, version));

      attributes = AttributeEngine.add(attributes, Engine.instance._lastUsedIdValue.validate(_lastUsedIdValue, _lastUsedIdValueNull, context, version));

      attributes = AttributeEngine.add(attributes, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));
      return (attributes);
   }

   @Override
   public RequestTypeRoot deepCopy(CopyContext context)
   {
      // A blank root is filled by deepCopyAttributes, with the copy context passed through to the
      // engines that copy the nested list and LastUpdate.
      RequestTypeRoot copy = new RequestTypeRoot();
      deepCopyAttributes(copy, context);
      return (copy);
   }

   protected void deepCopyAttributes
      ( RequestTypeRoot copy
      , CopyContext context
      ) {
      // The engine's result is cast back to the field's type.
      copy._children = (List)Engine.instance._children.deepCopy
         (_children, context
         );
      // Value and flag must be copied together, or the copy could read as unset or expose a
      // leftover long.
      copy._lastUsedIdValue = _lastUsedIdValue;
      copy._lastUsedIdValueNull = _lastUsedIdValueNull;
      copy._lastUpdate = (LastUpdate)Engine.instance._lastUpdate.deepCopy
         (_lastUpdate, context
         );
   }

   @Override
   public ClassTypeDelta delta
      ( ModelObject object
      , DeltaContext context
      ) {
      ClassTypeDelta delta = null;
      // An IdentityPair object is considered equal if both sides of the pair are identical
      IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, object);
      if (context.wasVisited(pair)) {
         delta = (ClassTypeDelta)context.getVisitedDetails(pair);
      } else {
         context.setVisited(pair);

         // Missing right side: records null-ness going from false on the left to true on the
         // right, and compares no attributes.
         if (object == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta oDelta = new BooleanTypeDelta();
            oDelta.setLeft(Boolean.FALSE);
            oDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(oDelta);
         } else if (!typeId().equals(object.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta lDelta = new StringTypeDelta();
            lDelta.setLeft(typeId());
            lDelta.setRight(object.typeId());
            delta.setTypeIdDelta(lDelta);
         } else {
            // Matching type ids make the cast hold; a null list means no attribute differs, so the
            // method returns null.
            List<AttributeDelta> eleds = deltaAttributes((RequestTypeRoot)object, context);

            if (eleds != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] dArray = new AttributeDelta[eleds.size()];
               eleds.toArray(dArray);
               delta.setAttributeDeltas(dArray);
            }
         }
         // Only a non-null delta is stored as details for the pair.
         if (delta != null) context.setVisitedDetails(pair, delta);
      }
      return (delta);
   }

   protected List<AttributeDelta> deltaAttributes
      ( RequestTypeRoot right
      , DeltaContext context
      )
   {
      List<AttributeDelta> eleds = null;

      // A policy registered under TYPE_ID narrows and tunes the comparison; without one, all three
      // attributes are compared with their default algorithms.
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(RequestTypeRoot.TYPE_ID);
      if (classPolicy == null) {
         eleds = AttributeEngine.add(eleds, Engine.instance._children.delta
            (_children, right._children, context));

         // An unset counter is passed as null rather than its leftover long, so unset against 5
         // compares null with 5.
         eleds = AttributeEngine.add(eleds, Engine.instance._lastUsedIdValue.delta
            (_lastUsedIdValueNull ? null : Long.valueOf(_lastUsedIdValue)
            , right._lastUsedIdValueNull ? null : Long.valueOf(right._lastUsedIdValue)
            , context
            ));

         eleds = AttributeEngine.add(eleds, Engine.instance._lastUpdate.delta
            (_lastUpdate, right._lastUpdate, context));
      } else {
         // With a policy, only the attributes it lists are compared, each with the algorithm it
         // supplies. Example: a policy naming only children ignores changes to the counter and
         // lastUpdate.
         if (classPolicy.containsAttribute(Attributes.children)) {
            TypeDeltaAlgorithm tdAlgo = classPolicy.getTypeDeltaAlgorithm(Attributes.children);
            eleds = AttributeEngine.add(eleds, Engine.instance._children.delta
                     (_children, right._children, tdAlgo, context));
         }
         if (classPolicy.containsAttribute(Attributes.lastUsedIdValue)) {
            TypeDeltaAlgorithm tdAlgo = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUsedIdValue);
            eleds = AttributeEngine.add(eleds, Engine.instance._lastUsedIdValue.delta
                     (_lastUsedIdValueNull ? null : Long.valueOf(_lastUsedIdValue)
                     , right._lastUsedIdValueNull ? null : Long.valueOf(right._lastUsedIdValue)
                     , tdAlgo
                     , context
                     ));
         }
         if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
            TypeDeltaAlgorithm tdAlgo = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
            eleds = AttributeEngine.add(eleds, Engine.instance._lastUpdate.delta
                     (_lastUpdate, right._lastUpdate, tdAlgo, context));
         }
      }
      return eleds;
   }
}
// End of file
