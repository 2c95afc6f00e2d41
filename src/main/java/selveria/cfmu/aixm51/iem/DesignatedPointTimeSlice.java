package selveria.cfmu.aixm51.iem;

import selveria.cfmu.airspace.iem.NasCodeEngine;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A time slice of a designated point, adding seven attributes to those inherited from
 * FeatureTimeSlice. The boolean cfmuInternal is kept as a primitive plus a separate null flag.
 * Every other attribute is an object reference where null means absent.
 */
public final class DesignatedPointTimeSlice extends FeatureTimeSlice {

   //==========================[ Constants ] ===================================

   private static final long   serialVersionUID = 1L;

   /**
    * The model type identifier for the {@link selveria.cfmu.aixm51.iem.DesignatedPointTimeSlice}
    */
   public  static final String TYPE_ID          = "aixm51_DesignatedPointTimeSlice";

   //==========================[ Attributes ] ==================================

   private CodeDesignatedPointType _type;
   private boolean                 _cfmuInternal;
   /**
    * Starts true, so a new or freshly created slice reports cfmuInternal as undefined until
    * setCfmuInternal is called. Only the flag says whether the boolean holds a value; a false in
    * _cfmuInternal alone means nothing.
    */
   private boolean                 _cfmuInternalNull = true;
   private String                  _name;
   private String                  _designator;
   private Coordinates             _location;
   private Set<String>             _nasCodes;
   private DesignatedPointExtension _extension;

   //==========================[ Attribute accessors ] =========================


           public String typeId() {
      return TYPE_ID;
           }

           /**
            * The delta identity is the object itself, so deltas are keyed by instance rather than
            * by any attribute value.
            */
           public Object deltaId() {
      return this;
           }

           public String typeId(Class<?> invokerClass) {
               // Both this class and its direct superclass resolve to this type id when the
               // invoker is one of them. Any other invoker class is answered by the superclass.
               return invokerClass == DesignatedPointTimeSlice.class ||
                      invokerClass == DesignatedPointTimeSlice.class.getSuperclass() ?
                      TYPE_ID :
                      super.typeId(invokerClass);
           }

   /**
    * Assigns a value to attribute 'type'
    */
   public void setType(CodeDesignatedPointType type) {
      this._type = type;
   }

   /**
    * Retrieves the value of attribute 'type'
    */
   public CodeDesignatedPointType getType() {
      return this._type;
   }

   /**
    * Assigns a value to attribute 'cfmuInternal'
    */
   public void setCfmuInternal(boolean cfmuInternal) {
      this._cfmuInternal = cfmuInternal;
      this._cfmuInternalNull = false;
   }

   /**
    * Retrieves the value of attribute 'cfmuInternal'
    */
   public boolean getCfmuInternal() {
      // A primitive cannot carry null, so reading an undefined value throws instead of returning a
      // default false. Check isCfmuInternalNull first when the attribute may be unset.
      if (this._cfmuInternalNull) {
         throw new UndefinedPrimitiveFieldException("cfmuInternal");
      }
      return this._cfmuInternal;
   }

   /**
    * Clears the value of attribute 'cfmuInternal'
    */
   public void setCfmuInternalNull() {
      // Only the flag is reset and the old boolean stays in the field. Every reader in this class
      // checks the flag first, so the stale value is never exposed.
      this._cfmuInternalNull = true;
   }

   /**
    * Evaluates if the value of attribute 'cfmuInternal' {@link #getCfmuInternal()} stands for a null (undefined) value
    */
   public boolean isCfmuInternalNull() {
      return this._cfmuInternalNull;
   }

   /**
    * Assigns a value to attribute 'name'
    */
   public void setName(String name) {
      this._name = name;
   }

   /**
    * Retrieves the value of attribute 'name'
    */
   public String getName() {
      return this._name;
   }

   /**
    * Assigns a value to attribute 'designator'
    */
   public void setDesignator(String designator) {
      this._designator = designator;
   }

   /**
    * Retrieves the value of attribute 'designator'
    */
   public String getDesignator() {
      return this._designator;
   }

   /**
    * Assigns a value to attribute 'location'
    */
   public void setLocation(Coordinates location) {
      this._location = location;
   }

   /**
    * Retrieves the value of attribute 'location'
    */
   public Coordinates getLocation() {
      return this._location;
   }

   /**
    * Assigns a value to attribute 'nasCodes'
    */
   public void setNasCodes(Set<String> nasCodes) {
      // The caller's set is stored by reference. Later changes the caller makes to that set show
      // in this slice until a deep copy is taken.
      this._nasCodes = nasCodes;
   }

   /**
    * Retrieves the value of attribute 'nasCodes'
    */
   public Set<String> getNasCodes() {
      return this._nasCodes;
   }

   /**
    * Assigns a value to attribute 'extension'
    */
   public void setExtension(DesignatedPointExtension extension) {
      this._extension = extension;
   }

   /**
    * Retrieves the value of attribute 'extension'
    */
   public DesignatedPointExtension getExtension() {
      return this._extension;
   }

   //==================[ Public methods ] ======================================

   public int hashCode() {
      // Only the superclass hash is used. Slices that differ only in this class's attributes hash
      // alike, which stays consistent with any equality at least as strict as the superclass's.
      int code = super.hashCode();

      return code;
   }

   //==================[ Copy operations ] =====================================

   /**
    * It returns a deep copy of this instance
    * @return a deep copy object
    */
   public DesignatedPointTimeSlice copy() {
      // A plain copy always runs in the IEM exchange model with a fresh context.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   //==================[ Equality operations ] =================================

   /**
    * Compares the given object with this instance in order to return if they are equal
    * @param o the object to compare
    * @param context the deep equals context
    * @return true if both objects are deeply equal, false otherwise
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      boolean equals = (this == o);

      if (!equals) {
         // Superclass attributes are compared first. A different concrete type fails the
         // instanceof check even when the inherited attributes match.
         if(super.deepEquals(o, context) &&  o instanceof DesignatedPointTimeSlice) {

            final DesignatedPointTimeSlice that = (DesignatedPointTimeSlice)o;

            // The boolean is compared together with its null flag, so an undefined value and a
            // defined false are not deep-equal. The && chain stops at the first attribute that
            // differs, and later attributes are not compared in that call.
            equals =  Engine.instance._type.deepEquals(
               this._type,
               that._type,
               context
            ) && Engine.instance._cfmuInternal.deepEquals(
               this._cfmuInternal,
               this._cfmuInternalNull,
               that._cfmuInternal,
               that._cfmuInternalNull,
               context
            ) && Engine.instance._name.deepEquals(
               this._name,
               that._name,
               context
            ) && Engine.instance._designator.deepEquals(
               this._designator,
               that._designator,
               context
            ) && Engine.instance._location.deepEquals(
               this._location,
               that._location,
               context
            ) && Engine.instance._nasCodes.deepEquals(
               this._nasCodes,
               that._nasCodes,
               context
            ) && Engine.instance._extension.deepEquals(
               this._extension,
               that._extension,
               context
            );
         }
      }
      return equals;
   }

   //==================[ Validation operations ] ===============================

   /**
    * Validates the object
    * @param context the validation context to calculate a model object dependent context
    * @param version the NM version to validate for
    * @return an validation error container, containing all the invalid state of the object, null if valid
    */
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

      ClassTypeValidationError error = null;

      // Each object is validated once per context, and a later visit returns the stored result.
      // The object is marked visited before validateClass runs. A reference cycle back to this
      // object therefore reads whatever details are stored so far instead of recursing without
      // end.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }

      return error;
   }

   /**
    * Returns the errors detected when validating the object against the rules
    * defined on the object's class
    * @param context the validation context
    * @param version the NM version to validate for
    * @return an ClassTypeValidationError containing the invalid state details of the object
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

      // Inherited rules are checked first. Their error container is merged with this class's
      // attribute errors below.
      final ClassTypeValidationError error = super.validateClass(context,version);

      // attribute errors
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // This class contributes no element-level or named validation errors, only attribute errors.
      String[] emElementErrorsStr = null;
      Map<String,List<ValidationError>> validationErrorsStr = null;

      return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,
                                 emElementErrorsStr,validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;

      // Every attribute is validated in turn with no early exit, so one call reports all invalid
      // attributes, not just the first.
      errors = AttributeEngine.add(errors, Engine.instance._type.validate(
         this._type,
         context,
         version
         ));

      errors = AttributeEngine.add(errors, Engine.instance._cfmuInternal.validate(
         this._cfmuInternal,
         this._cfmuInternalNull,
         context,
         version
         ));

      errors = AttributeEngine.add(errors, Engine.instance._name.validate(
         this._name,
         context,
         version
         ));

      errors = AttributeEngine.add(errors, Engine.instance._designator.validate(
         this._designator,
         context,
         version
         ));

      errors = AttributeEngine.add(errors, Engine.instance._location.validate(
         this._location,
         context,
         version
         ));

      errors = AttributeEngine.add(errors, Engine.instance._nasCodes.validate(
         this._nasCodes,
         context,
         version
         ));

      errors = AttributeEngine.add(errors, Engine.instance._extension.validate(
         this._extension,
         context,
         version
         ));

      return errors;
   }
   //==================[ Deep copy operations ] ================================

   /**
    * It returns a deep copy of this instance
    * @param context the deep copy context
    * @return a deep copy object
    */
   public DesignatedPointTimeSlice deepCopy(CopyContext context) {

      final DesignatedPointTimeSlice copy = new DesignatedPointTimeSlice();

      deepCopyAttributes(copy, context);

      return copy;
   }

   /**
    * It deep copies all the attributes of this instance into the given one. This operation
    * can be overriden to allow a sub class to perform a deep copy of some attributes
    * @param copy the complex object to deep copy into
    * @param context the deep copy context
    */
   protected void deepCopyAttributes(DesignatedPointTimeSlice copy, CopyContext context) {

      // Inherited attributes must be copied into the same target before this class's own fields.
      super.deepCopyAttributes(copy, context);

      copy._type = (CodeDesignatedPointType)Engine.instance._type.deepCopy(
         this._type,
         context
      );

      // The boolean and its flag are copied as a pair. Without the flag, the copy would keep its
      // constructor default and report cfmuInternal as undefined even when the source has it set.
      copy._cfmuInternal = this._cfmuInternal;

      copy._cfmuInternalNull = this._cfmuInternalNull;

      copy._name = (String)Engine.instance._name.deepCopy(
         this._name,
         context
      );

      copy._designator = (String)Engine.instance._designator.deepCopy(
         this._designator,
         context
      );

      copy._location = (Coordinates)Engine.instance._location.deepCopy(
         this._location,
         context
      );

      // The engine returns Object, so this cast is unchecked. It relies on the nasCodes engine
      // being built around a set.
      copy._nasCodes = (Set<String>)Engine.instance._nasCodes.deepCopy(
         this._nasCodes,
         context
      );

      copy._extension = (DesignatedPointExtension)Engine.instance._extension.deepCopy(
         this._extension,
         context
      );

   }

   //==================[ Delta operations ] =====================================

   /**
    * Returns the delta between this instance and the given one. If the given object
    * is null, the delta only records the null right side
    * @param o the reference object to diff this instance with
    * @param context the delta context holding an optional policy and the visited objects
    * @return the class delta object holding a set of attribute deltas
    */
   public ClassTypeDelta delta(final ModelObject o , DeltaContext context) {

      ClassTypeDelta delta = null;

      // create a new delta context visited object : identity pair
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

      // Deltas are memoised per (this, other) identity pair. The pair is marked visited before its
      // attributes are compared, so cyclic references between model objects end instead of
      // recursing forever.
      if (context.wasVisited(identityPair)) {

         // object was visited, take the delta restored from context
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

      } else {

         context.setVisited(identityPair);

         // verify if right side is null
         if (o == null) {

            // create a new class type delta
            delta = new ClassTypeDelta();

            // create a null delta
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();

            // set the left side as not null and right as null
            nullDelta.setLeft(Boolean.FALSE);
            // The flags read as "is null": the left side (this) is present and the right side is
            // absent. No attributes are compared in this case.
            nullDelta.setRight(Boolean.TRUE);

            // set null delta into class type delta
            delta.setNullDelta(nullDelta);

         // verify if the types of the objects are different
         } else if (!typeId().equals(o.typeId())) {

            // create a new class type delta
            delta = new ClassTypeDelta();

            // create a type id delta
            StringTypeDelta typeIdDelta = new StringTypeDelta();

            // collect operand type ids
            typeIdDelta.setLeft(this.typeId());
            // When type ids differ, only the two ids are recorded. Attribute deltas are not
            // computed, because the two objects do not share an attribute layout.
            typeIdDelta.setRight(o.typeId());

            // set type delta into class type delta
            delta.setTypeIdDelta(typeIdDelta);

         } else  {

            // The cast relies on the type ids having matched just above.
            final DesignatedPointTimeSlice that = (DesignatedPointTimeSlice)o;

            // verify the attributes
            List<AttributeDelta> attributeDeltaList = deltaAttributes(that,context);

            // A null list means no attribute changed, so delta stays null and nothing is stored
            // for this pair.
            if(attributeDeltaList != null) {

               // set class type delta
               delta = new ClassTypeDelta();

               // set object type id
               delta.setTypeId(this.typeId());

               // create a delta array and fill it from the list
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);

               // set attribute deltas
               delta.setAttributeDeltas(attributeDeltas);
            }
         }

         // if delta was collected store it into context
         if (delta != null) {
            // Only non-null deltas are stored. An unchanged pair is marked visited but has no
            // stored details.
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   /**
    * Returns the delta between this instance and the given one. This instance is deemed
    * as not null
    *
    * @param that the object to diff this instance's attributes with
    * @param context the delta context holding an optional policy and the visited objects
    * @return all attribute deltas resulting of the delta operation, null if no changes
    */
   protected List<AttributeDelta> deltaAttributes(final DesignatedPointTimeSlice that, DeltaContext context) {

      // Inherited attribute deltas come first in the list, followed by this class's attributes in
      // declaration order.
      List<AttributeDelta> deltas = super.deltaAttributes(that,context);

      // collect class type specific delta policy
      ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(
         TYPE_ID
      );

      // Without a policy for this type, every attribute is compared with its engine's default
      // algorithm. With a policy, only the attributes it names are compared, each with the
      // algorithm it assigns.
      if (classPolicy == null) {
         deltas = AttributeEngine.add(deltas,Engine.instance._type.delta(
            this._type,
            that._type,
            context
         ));
         // An undefined value is passed as null rather than as the stale boolean. This lets the
         // delta tell "undefined" apart from false, and makes two undefined sides compare alike
         // whatever their leftover booleans hold.
         deltas = AttributeEngine.add(deltas,Engine.instance._cfmuInternal.delta(
            this._cfmuInternalNull ? null : this._cfmuInternal,
            that._cfmuInternalNull ? null : that._cfmuInternal,
            context
         ));
         deltas = AttributeEngine.add(deltas,Engine.instance._name.delta(
            this._name,
            that._name,
            context
         ));
         deltas = AttributeEngine.add(deltas,Engine.instance._designator.delta(
            this._designator,
            that._designator,
            context
         ));
         deltas = AttributeEngine.add(deltas,Engine.instance._location.delta(
            this._location,
            that._location,
            context
         ));
         deltas = AttributeEngine.add(deltas,Engine.instance._nasCodes.delta(
            this._nasCodes,
            that._nasCodes,
            context
         ));
         deltas = AttributeEngine.add(deltas,Engine.instance._extension.delta(
            this._extension,
            that._extension,
            context
         ));
      } else {

         // Attributes the policy does not list are skipped entirely, so their changes never appear
         // in the delta.
         if (classPolicy.containsAttribute(Attributes.type)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
            deltas = AttributeEngine.add(deltas,Engine.instance._type.delta(
               this._type,
               that._type,
               algorithm,
               context
            ));
         }
         if (classPolicy.containsAttribute(Attributes.cfmuInternal)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cfmuInternal);
            deltas = AttributeEngine.add(deltas,Engine.instance._cfmuInternal.delta(
               this._cfmuInternalNull ? null : this._cfmuInternal,
               that._cfmuInternalNull ? null : that._cfmuInternal,
               algorithm,
               context
            ));
         }
         if (classPolicy.containsAttribute(Attributes.name)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
            deltas = AttributeEngine.add(deltas,Engine.instance._name.delta(
               this._name,
               that._name,
               algorithm,
               context
            ));
         }
         if (classPolicy.containsAttribute(Attributes.designator)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
            deltas = AttributeEngine.add(deltas,Engine.instance._designator.delta(
               this._designator,
               that._designator,
               algorithm,
               context
            ));
         }
         if (classPolicy.containsAttribute(Attributes.location)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.location);
            deltas = AttributeEngine.add(deltas,Engine.instance._location.delta(
               this._location,
               that._location,
               algorithm,
               context
            ));
         }
         if (classPolicy.containsAttribute(Attributes.nasCodes)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nasCodes);
            deltas = AttributeEngine.add(deltas,Engine.instance._nasCodes.delta(
               this._nasCodes,
               that._nasCodes,
               algorithm,
               context
            ));
         }
         if (classPolicy.containsAttribute(Attributes.extension)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.extension);
            deltas = AttributeEngine.add(deltas,Engine.instance._extension.delta(
               this._extension,
               that._extension,
               algorithm,
               context
            ));
         }
      }

      return deltas;
   }

   //==================[ Serialisation operations ]=============================

   public static enum Attributes implements Versioned {

      /**
       * The first five constants have no field in this class. They name the inherited attributes,
       * and this class's own attributes follow in field order.
       */
      interpretation,
      validTime,
      gmlId,
      featureLifetime,
      permDeltaProperties,
      type,
      cfmuInternal,
      name,
      designator,
      location,
      nasCodes,
      extension
      ;

      /**
       * Always returns true since the attribute is currently not versioned
       *
       * @param version the NM version to validate for
       * @return true if the attribute is supported by this NM version false otherwise
       */
      public boolean isSupportedBy(NMVersion version) {
         // No attribute of this class is tied to an NM version, so every version accepts all of
         // them.
         return true;
      }

   }

   //==================[ Versioning features ]==================================

   /**
    * Always returns true since the type is currently not versioned
    *
    * @param version the NM version to validate for
    * @return true if the type is supported by this NM version false otherwise
    */
   public boolean isSupportedBy(NMVersion version) {
     // The type itself is accepted for every NM version.
     return true;
   }

   //===================[ Engine implementation ] ===========================

   public static final class Engine extends FeatureTimeSlice.Engine {

      //==================[ Constants ] ======================================

      public static  final DesignatedPointTimeSlice.Engine instance = new DesignatedPointTimeSlice.Engine(DesignatedPointTimeSlice.class,false,true);

      //==================[ Attribute engines ] ================================

      public AttributeEngine<Attributes> _type;
      public AttributeEngine<Attributes> _cfmuInternal;
      public AttributeEngine<Attributes> _name;
      public AttributeEngine<Attributes> _designator;
      public AttributeEngine<Attributes> _location;
      public AttributeEngine<Attributes> _nasCodes;
      public AttributeEngine<Attributes> _extension;

      //================[ Constructor ] =========================================

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         // The shared instance passes isAbstract false and isFinal true, which matches this class
         // being concrete and final.
         super(type, isAbstract, isFinal);
      }

      //=======================[ initialise ] ===============================

      protected void initialise() {

         // invoke super class initialisation
         super.initialise();

         // collect the validation contexts that are used for validation, shared by all attribute engines
         Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

         // initialise 'type' engine
         {

            // create or collect the engine to apply to the attribute by default
            TypeEngine defaultEngine = new EnumTypeEngine(
               CodeDesignatedPointType.Engine.instance
            );

            // Both maps are left empty, so no validation context overrides the default engine or
            // the optionality of this attribute. The same holds for every attribute below.
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();

            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            _type = new AttributeEngine<Attributes>(
               Attributes.type,
               false,
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts
            );

         }

         // initialise 'cfmuInternal' engine
         {

            // create or collect the engine to apply to the attribute by default
            TypeEngine defaultEngine = new BooleanTypeEngine();

            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();

            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            _cfmuInternal = new AttributeEngine<Attributes>(
               Attributes.cfmuInternal,
               false,
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts
            );

         }

         // initialise 'name' engine
         {

            // create or collect the engine to apply to the attribute by default
            TypeEngine defaultEngine = new StringTypeEngine(
               ExchangeModelType.IEM,
               null,
               null,
               false,
               false,
               null,
               null
            );

            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();

            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            _name = new AttributeEngine<Attributes>(
               Attributes.name,
               false,
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts
            );

         }

         // initialise 'designator' engine
         {

            // create or collect the engine to apply to the attribute by default
            TypeEngine defaultEngine = new StringTypeEngine(
               ExchangeModelType.IEM,
               1,
               5,
                  false,
               true,
               null,
               null
            );

            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();

            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            _designator = new AttributeEngine<Attributes>(
               Attributes.designator,
               false,
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts
            );

         }

         // initialise 'location' engine
         {

            // create or collect the engine to apply to the attribute by default
            TypeEngine defaultEngine = new ClassTypeEngine(
               Coordinates.Engine.instance
            );

            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();

            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            _location = new AttributeEngine<Attributes>(
               Attributes.location,
               false,
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts
            );

         }

         // initialise 'nasCodes' engine
         {

            // create or collect the engine to apply to the attribute by default
            TypeEngine defaultEngine = new SetTypeEngine(
               null,
               null,
               false,
               false,
               false,
               new TypedefTypeEngine(
                  NasCodeEngine.instance
               )
            );

            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();

            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            // This is the only attribute engine here built with true as its second argument. All
            // the others pass false.
            _nasCodes = new AttributeEngine<Attributes>(
               Attributes.nasCodes,
               true,
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts
            );

         }

         // initialise 'extension' engine
         {

            // create or collect the engine to apply to the attribute by default
            TypeEngine defaultEngine = new ClassTypeEngine(
               DesignatedPointExtension.Engine.instance
            );

            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();

            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            _extension = new AttributeEngine<Attributes>(
               Attributes.extension,
               false,
               defaultEngine,
               contextualEngines,
               contextualOptionality,
               affectingContexts
            );

         }

      }

      //=======================[ create ] ====================================

      public DesignatedPointTimeSlice create() {
         // A created slice starts with every reference null and cfmuInternal undefined.
         return new DesignatedPointTimeSlice();
      }
   }

   /* Model object engine: type AIXM51-IEM, class DesignatedPointTimeSlice */

}
